/*
 * Lets the user toggle tags taken from the comma-separated "tagresult" extra, add new ones through
 * EditDialogActivity, and send the selected tags back as one comma-joined string. lists holds
 * every tag shown in order, and mapsel holds the selected ones. The adapter receives both and is
 * told to refresh after each change. At the start every passed tag is selected. Confirming with
 * nothing selected shows a toast and keeps the screen open. Back and the back row return
 * RESULT_CANCELED.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.SelTagAdapter;
import com.bralabex.ui.dialog.EditDialogActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import visitor.qmh.com.guide.R;

/**
 * 选择标签
 */
public class SelTag extends Activity {
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.right_lin)
    LinearLayout rightLin;
    @Bind(R.id.add)
    TextView add;
    SelTagAdapter adapter;
    /**
     * Key and value are both the tag text. A tag counts as selected exactly when it is a key here.
     */
    Map<String, String> mapsel = new HashMap<String, String>();
    private List<String> lists = new ArrayList<String>();
    private String tagresult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_sel_tag);
        ButterKnife.bind(this);
        initdata();
    }

    private void initdata() {
        // The caller must supply this extra: the equals call below needs a non-null string, and an
        // empty string starts with no tags.
        tagresult = getIntent().getStringExtra("tagresult");
        lists.clear();
        mapsel.clear();
        if (!tagresult.equals("")) {
            // For example, "a,b,a" gives lists a, b, a (three rows) but mapsel holds only a and b.
            String[] tags = tagresult.split(",");
            for (int i = 0; i < tags.length; i++) {
                lists.add(tags[i]);
                mapsel.put(tags[i], tags[i]);
            }
        }

        adapter = new SelTagAdapter(SelTag.this, lists, mapsel);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row flips its tag between selected and unselected. Because the map is
                // keyed by text, duplicate rows flip together.
                if (mapsel.containsKey(lists.get(position))) {
                    mapsel.remove(lists.get(position));
                } else {
                    mapsel.put(lists.get(position), lists.get(position));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.leftback_lin, R.id.right_lin, R.id.add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                // The caller keeps its old tags.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.add:
                Intent intent = new Intent(this, EditDialogActivity.class);
                intent.putExtra("type", "tag");
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);

                break;
            case R.id.right_lin:
                if (mapsel.size() > 0) {
                    // HashMap iteration order is unspecified, so the returned order may differ
                    // from the display order.
                    Set<Map.Entry<String, String>> set = mapsel.entrySet();
                    String selresult = "";
                    Iterator<Map.Entry<String, String>> iter = set.iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        String posion = entry.getKey();
                        String value = entry.getValue();
                        // Only the first tag is added without a leading comma. With a and b
                        // selected the result is "a,b" or "b,a".
                        if (selresult.equals("")) {
                            selresult = posion;
                        } else {
                            selresult = selresult + "," + posion;

                        }
                    }
                    // The caller reads the "tagresult" extra.
                    setResult(RESULT_OK, new Intent().putExtra("tagresult", selresult));
                    finish();
                } else {
                    Toast.makeText(this, "请选择标签！", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the first key-down of Back. Held-key repeats and the key-up fall through to
        // the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new tag text arrives in the "result" extra. The result code is checked before data
        // is read.
        if (requestCode == 1 && resultCode == RESULT_OK && data.getStringExtra("result") != null) {
            String editresult = data.getStringExtra("result");
            // A tag that is already selected is ignored. An existing unselected tag becomes
            // selected without adding a second row.
            if (!mapsel.containsKey(editresult)) {
                if (!lists.contains(editresult)) {
                    lists.add(editresult);
                }
                mapsel.put(editresult, editresult);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
