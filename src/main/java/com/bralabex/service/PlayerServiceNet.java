package com.bralabex.service;

import com.bralabex.bean.Config;

/**
 * PlayerServiceLocal for the voice introduction kept on the server: plays the URL in
 * Config.soundpath, with the same "MSG" actions and the same end broadcast.
 */
public class PlayerServiceNet extends PlayerServiceLocal {

    @Override
    protected String source() {
        return Config.soundpath;
    }
}
