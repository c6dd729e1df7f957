/*
 * Lets the user search for one person and return that choice to the calling screen. The typed
 * query is sent to searchfriend when the right-hand button is pressed, and the single match fills
 * mList and a fresh FriendSelAdapter. Tapping a row puts that user's id and name into the result
 * with RESULT_OK and closes the screen. An isclick flag shared with the request callbacks stops a
 * second search from going out while one is pending.
 */
package com.bralabex.ui.chatfriend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.vo.FriendInfo;
import com.valvatec.mod.vo.ResposeFriend;
import com.bralabex.adapter.FriendSelAdapter;
import com.bralabex.apiservice.ApiService;
import com.bralabex.ui.my.MyQrCodeImg;
import com.bralabex.ui.my.QrActivityNew;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class SearchFriendAndSelActivity extends Activity {

    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.delte)
    TextView delte;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.re_edit)
    RelativeLayout re_edit;
    @Bind(R.id.scan)
    TextView scan;
    @Bind(R.id.scanimg)
    ImageView scanimg;
    /**
     * Raised when a search is sent and cleared in both callbacks.
     */
    boolean isclick  = false;


    @Bind(R.id.accunt)
    TextView accunt;
    /**
     * Shared with the item-click listener: a row position indexes straight into this list, which
     * is valid because each adapter is built from it.
     */
    List<FriendInfo> mList = new ArrayList<>();
    FriendSelAdapter adapter;
    private String doctorQRCode="";
    private String uid= "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_searchfriendandsel);
        ButterKnife.bind(this);
        edit.addTextChangedListener(textWatcher);
        uid=PrefInstance.getInstance(this).getString("userid", "");
       // The id and name are turned into strings by concatenation with "", so a user id of 7 is
       // returned as "7" and a null name as "null"; the keys are "userid" and "useriname".
       listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

               setResult(RESULT_OK,new Intent().putExtra("userid",""+mList.get(position).getUserID()).putExtra("useriname",""+mList.get(position).getUserName()));
               // finish comes after setResult so the caller receives the chosen user when this
               // screen closes.
               finish();
           }
       });

    }

    /**
     * Shows the clear button only while the search field holds text.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (s.length()>0){
                delte.setVisibility(View.VISIBLE);
            }else {
                delte.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.leftback_lin, R.id.right, R.id.scan, R.id.delte, R.id.scanimg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right:
                // Only an exactly empty query is refused with a toast; other text is sent as
                // typed.
                if (edit.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入内容搜索！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The request is sent only when none is pending and User.isFastDoubleClick()
                // returns false.
                if (!isclick && !User.isFastDoubleClick()) {
                    isclick = true;
                    ApiService.getHttpService().searchfriend(edit.getText().toString(), new Callback<ResposeFriend>() {
                        @Override
                        public void success(ResposeFriend resposeFriend, Response response) {
                            isclick = false;
                            mList.clear();
                            if (resposeFriend == null || resposeFriend.getDatas() == null || resposeFriend.getDatas().getUserName() == null) {
                                Toast.makeText(SearchFriendAndSelActivity.this, "搜索没有结果！", Toast.LENGTH_SHORT).show();
                            } else {
                                mList.add(resposeFriend.getDatas());

                            }
                            // Each response builds a new adapter over mList with a fresh empty
                            // HashMap, instead of notifying the old one.
                            adapter = new FriendSelAdapter(SearchFriendAndSelActivity.this, mList, new HashMap<>());
                            listview.setAdapter(adapter);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A failure empties the results and shows a toast, so an earlier match
                            // cannot be picked after a failed search.
                            isclick = false;
                            mList.clear();
                            adapter = new FriendSelAdapter(SearchFriendAndSelActivity.this, mList, new HashMap<>());
                            listview.setAdapter(adapter);
                            Toast.makeText(SearchFriendAndSelActivity.this, "搜索失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.scan:

                // Opened with startActivity rather than for a result, so nothing from that screen
                // comes back here.
                Intent intentbase = new Intent(this, QrActivityNew.class);
                startActivity(intentbase);
                break;
            case R.id.delte:
                // Emptying the field triggers the watcher, which hides this button.
                edit.setText("");
                break;
            case R.id.scanimg:
                Intent myQrIntent = new Intent(this, MyQrCodeImg.class);
                startActivity(myQrIntent);
                break;

        }

    }


}
