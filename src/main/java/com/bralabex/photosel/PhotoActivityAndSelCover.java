package com.bralabex.photosel;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import visitor.qmh.com.guide.R;

/**
 * PhotoActivity with "设为封面" as well: the picture shown moves to the front of Bimp.bmp and
 * Bimp.drr, the place of the cover picture among the chosen ones.
 */
public class PhotoActivityAndSelCover extends PhotoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View cover = findViewById(R.id.preview_cover);
        cover.setVisibility(View.VISIBLE);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toFront(pager.getCurrentItem());
            }
        });
    }

    /**
     * Moves picture i to index 0 of both lists; a shown picture is a decoded one, so bmp and drr
     * keep matching index for index.
     */
    private void toFront(int i) {
        if (i <= 0 || i >= Bimp.bmp.size() || i >= Bimp.drr.size()) {
            if (i == 0) {
                Toast.makeText(this, "已是封面", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Bimp.bmp.add(0, Bimp.bmp.remove(i));
        Bimp.drr.add(0, Bimp.drr.remove(i));
        Toast.makeText(this, "已设为封面", Toast.LENGTH_SHORT).show();
        refresh(0);
    }
}
