/*
 * Renders and handles RongIM messages whose content is customMsg, shown as a card with a title,
 * text and an optional picture. Each customMsg carries a second customMsg serialized as JSON in
 * its msgContent. bindView, getContentSummary and onItemClick all parse that inner object with
 * Gson before reading fields. A click maps the inner msgType, the message direction and
 * Config.guide to a page opened in WebviewLocalActivity, or for a received type 9 to the
 * SchelueServiceUpOrder screen.
 */
package com.bralabex.ui.chatmyui;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bralabex.bean.Config;
import com.bralabex.ui.base.WebviewLocalActivity;
import com.bralabex.ui.servicetab.SchelueServiceUpOrder;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.KeyStrVo;
import com.bralabex.vo.customMsg;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.json.JSONObject;

import visitor.qmh.com.guide.R;

/**
 * 自定义消息类型
 */

@ProviderTag(messageContent = customMsg.class)
public class CustomizeMessageItemProvider extends IContainerItemProvider.MessageProvider<customMsg> {

    /**
     * Caches the four child views of one bubble so bindView skips repeated lookups. newView stores
     * it as the view's tag.
     */
    class ViewHolder {
        TextView message;
        TextView title;
        RelativeLayout re;
        ImageView img;
    }

    @Override
    public View newView(Context context, ViewGroup group) {

        // The view is inflated without a parent, so the XML root's layout params are not resolved
        // against group.
        View view = LayoutInflater.from(context).inflate(R.layout.item_customize_message, null);

        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.chatcontent);
        // The title view's id comes from the com.cjj library's R class.
        holder.title = (TextView) view.findViewById(com.cjj.R.id.title);

        holder.re = (RelativeLayout) view.findViewById(R.id.re);
        holder.img = (ImageView) view.findViewById(R.id.img);


        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, customMsg content, UIMessage data) {

        // Relies on the holder tag set in newView.
        ViewHolder holder = (ViewHolder) v.getTag();

        // Sent messages get the right-hand bubble and received ones the left.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.re.setBackgroundResource(R.drawable.rc_ic_bubble_right);

        } else {
            holder.re.setBackgroundResource(R.drawable.rc_ic_bubble_left);

        }
        new customMsg();
        Gson gson1 = new Gson();
        // This JSON copy of the raw inner string feeds only the debug log below.
        String msgContentJson = gson1.toJson(content.getMsgContent());

        Log.d("objectgetMsgContent___:", msgContentJson);
        Gson gson2 = new Gson();
        // The inner JSON string is parsed into a second customMsg. A null result is replaced by an
        // empty object, so the text views get null text instead of hitting a NullPointerException.
        customMsg custmsg = gson2.fromJson(content.getMsgContent(), customMsg.class);
        if (custmsg == null) custmsg = new customMsg();

        holder.message.setText(custmsg.getMsgContent());
        holder.title.setText(custmsg.getMsgTitle());

        // A non-empty picUrl is loaded from Config.imgUrl plus that path.
        if (custmsg.getPicUrl() != null && !custmsg.getPicUrl().equals("")) {
            ImageLoader.getInstance().displayImage(Config.imgUrl + custmsg.getPicUrl(), holder.img);
        } else {
            // With no picture, any pending load on this reused ImageView is cancelled first, so an
            // earlier row's image cannot arrive later. The placeholder pic_p_d is then set as the
            // background.
            ImageLoader.getInstance().cancelDisplayTask(holder.img);
            holder.img.setImageDrawable(null);
            holder.img.setBackgroundResource(R.drawable.pic_p_d);
        }
    }


    @Override
    public Spannable getContentSummary(customMsg data) {
        new customMsg();
        Gson gson1 = new Gson();
        gson1.toJson(data.getMsgContent());
        Gson gson2 = new Gson();
        customMsg custmsg = gson2.fromJson(data.getMsgContent(), customMsg.class);

        if (custmsg != null && custmsg.getMsgTitle() != null) {
            return new SpannableString(custmsg.getMsgTitle());
        }
        return new SpannableString("");
    }


    @Override
    public void onItemClick(View view, int i, customMsg customizeMessage, UIMessage uiMessage) {
        Context contxt = view.getContext();
        Gson gson = new Gson();
        // Serialized only for the log line below.
        String msgJson = gson.toJson(customizeMessage);

        Log.d("object___:", msgJson);
        Intent intent = new Intent(contxt, WebviewLocalActivity.class);

        // The stored user id, or an empty string if absent, is appended to several page URLs.
        String uid = PrefInstance.getInstance(contxt).getString("userid", "");
        new customMsg();
        Gson gson1 = new Gson();
        customMsg custmsg = gson1.fromJson(customizeMessage.getMsgContent(), customMsg.class);


        Gson gson3 = new Gson();
        KeyStrVo newsKeyObj = new KeyStrVo();

        // keyStr 可能是 JSON 对象，也可能只是消息 ID
        if (custmsg != null && custmsg.getKeyStr() != null) {
            try {
                // Building a JSONObject serves as a test that throws when keyStr is not a JSON
                // object. The catch then treats the whole string as the id, so keyStr "123" gives
                // msgID "123" with the other fields unset.
                new JSONObject(custmsg.getKeyStr());
                newsKeyObj = gson3.fromJson(custmsg.getKeyStr(), KeyStrVo.class);
            } catch (Exception e) {
                newsKeyObj = new KeyStrVo();
                newsKeyObj.setMsgID(custmsg.getKeyStr());
            }
        }


        // The title defaults to empty, and only the plan and service branches replace it.
        intent.putExtra("title", "");

        // Nothing starts when the inner message or its type is missing. An unmatched type still
        // starts WebviewLocalActivity with only the empty title.
        if (custmsg != null && custmsg.getMsgType() != null) {
            //推荐

            if (custmsg.getMsgType().equals("0")) {
                //首页游记推荐
                intent.putExtra("url", "index.html#!/recommendDetail?itemID=" + newsKeyObj.getMsgID() + "&userID=" + uid + "&native=1");
            }
            //导游游记

            else if (custmsg.getMsgType().equals("2")) {
                // Types 2 and 8 build the same tripDetail URL from the parsed id and guide id.
                intent.putExtra("url", "index.html#!/tripDetail?itemID=" + newsKeyObj.getMsgID() + "&guideID=" + newsKeyObj.getGuideID() + "&native=1");
            }
            //旧订单

            else if (custmsg.getMsgType().equals("4")) {


                //新版订单
                intent.putExtra("url", "guide_index.html#!/orderdetail?orderID=" + newsKeyObj.getMsgID() + "&userID=" + uid + "&native=1");
            }

            //新订单
            else if (custmsg.getMsgType().equals("7")) {
                // Type 7 uses the index.html page with a lowercase orderid parameter. Type 4 uses
                // guide_index.html with orderID.
                intent.putExtra("url", "index.html#!/orderdetail?orderid=" + newsKeyObj.getMsgID() + "&userID=" + uid + "&native=1");
            }

            //新版游记
            else if (custmsg.getMsgType().equals("8")) {
                intent.putExtra("url", "index.html#!/tripDetail?itemID=" + newsKeyObj.getMsgID() + "&guideID=" + newsKeyObj.getGuideID() + "&native=1");
            }


            //方案
            else if (custmsg.getMsgType().equals("3")) {

                // Sent plan messages always open the guide_index page titled 方案详情. Received ones
                // open the index.html page with no title when Config.guide is 0, and the guide
                // page with the title otherwise.
                if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                    intent.putExtra("url", "guide_index.html#!/planDetail?itemID=" + newsKeyObj.getMsgID() + "&guideID=" + newsKeyObj.getGuideID() + "&planType=" + newsKeyObj.getPlanType() + "&userID=" + uid + "&native=1");
                    intent.putExtra("title", "方案详情");
                } else {
                    if (Config.guide == 0) {
                        intent.putExtra("url", "index.html#!/planDetail?itemID=" + newsKeyObj.getMsgID() + "&guideID=" + newsKeyObj.getGuideID() + "&planType=" + newsKeyObj.getPlanType() + "&userID=" + uid + "&native=1");
                    } else {
                        intent.putExtra("url", "guide_index.html#!/planDetail?itemID=" + newsKeyObj.getMsgID() + "&guideID=" + newsKeyObj.getGuideID() + "&planType=" + newsKeyObj.getPlanType() + "&userID=" + uid + "&native=1");
                        intent.putExtra("title", "方案详情");
                    }
                }
            }
            //游客服务
            else if (custmsg.getMsgType().equals("1")) {

                if (Config.guide == 0) {
                    intent.putExtra("url", "guide_index.html#!/guideServiceDetail?serviceID=" + newsKeyObj.getMsgID() + "&native=1");
                    intent.putExtra("title", "服务详情");
                } else {
                    intent.putExtra("url", "guide_index.html#!/serviceDetail?itemID=" + newsKeyObj.getMsgID() + "&native=1");
                    intent.putExtra("title", "服务详情");
                }
            }
            //出行服务
            else if (custmsg.getMsgType().equals("9")) {

                if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                    intent.putExtra("url", "index.html#!/tripServiceDetail?native=1&serviceID=" + newsKeyObj.getMsgID());
                    intent.putExtra("title", "");
                } else {
                    // A received type 9 replaces the web intent with a native screen, dropping the
                    // url and title set so far.
                    intent = new Intent(contxt, SchelueServiceUpOrder.class);
                    // planid receives the service id parsed from keyStr (keyStr itself when it is
                    // a plain id).
                    intent.putExtra("planid", newsKeyObj.getMsgID());
                    intent.putExtra("guideid", newsKeyObj.getGuideID());
                    intent.putExtra("type", custmsg.getMsgType());
                }

            }


            // One start covers every matched branch and uses whichever intent that branch left.
            contxt.startActivity(intent);


        }
    }

    /**
     * Long presses are accepted with no action.
     */
    @Override
    public void onItemLongClick(View view, int i, customMsg customizeMessage, UIMessage uiMessage) {


    }
}
