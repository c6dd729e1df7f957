// Stand-in for the RongCloud IM kit 2.x, written from the app's call sites (in-process, no network).
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Base of every message payload. It deliberately has no instance fields, so that Gson can walk
 * subclasses (which use names such as content/extra) without duplicate-field clashes.
 */
public abstract class MessageContent implements Parcelable {
    public MessageContent() {}

    /** Serialises the payload; subclasses also offer a public (byte[]) constructor to read it back. */
    public abstract byte[] encode();
}
