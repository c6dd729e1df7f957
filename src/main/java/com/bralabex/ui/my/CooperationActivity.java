/*
 * Shows an agreement text in a help layout and lets guides agree to or reject a server-held
 * cooperation contract. onCreate binds the views, then uses the intent's "type" and "contractID"
 * extras to pick what to show: a built-in terms text, a built-in guide agreement, or contract text
 * fetched through ApiService. The fetch shows the user's signed snapshot or, when none comes back,
 * the current contract and its ID, with the button relabelled to agree. onClick then sends
 * rejectContract or agreeContract according to the button's label, using the uid and contractID
 * fields filled during onCreate.
 */
package com.bralabex.ui.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.vo.ResposeContract;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class CooperationActivity extends Activity {
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.cancel_constant)
    TextView cancel_constant;
    /**
     * Overwritten from the "type" extra in onCreate, so it becomes null if the extra is absent;
     * only the value "guide" selects the contract flow.
     */
    private String type="";
    /**
     * Starts as the intent's contractID extra and is replaced by the current contract's ID when no
     * signed snapshot is returned; agreeContract sends whatever it holds at click time.
     */
    private String contractID="";
    /**
     * Built-in terms-of-service text, shown whenever the type extra is not "guide".
     */
    String defaultAgreement="“漫行”（www.travel.example）（“本网站”）及“漫行”移动客户端（含“漫行”APP及“漫行向导端”APP）由示例商贸集团所有并运营。用户在填写注册信息后，点击“注册”或“登录”按钮，即表明用户明确知晓以上事实且与“漫行”达成协议并接受所有的服务条款。漫行保留随时修改本服务条款的权利，并会在网站相关页面上通知并提示修改内容。如果不同意所改动的内容，用户有权停止使用服务，否则视为接受服务条款的变动。\n" +
            "\n" +
            "1\u00a0服务说明\n" +
            "\n" +
            "1.1“漫行”目前向用户提供的网上服务，包括发布接送机、包车、陪同讲解、目的地活动、在线信息交流工具及第三方支付服务，以及推出新的产品、增加新的功能（以下简称“本服务”），除非另有规定，均受到本服务条款之规范。\n" +
            "\n" +
            "1.2“漫行”仅为用户提供展示其接送机、包车、陪同讲解的信息平台。用户完全知晓“漫行”上所有信息均为可提供以上所指旅行服务的在境外具有合法居留权的、有完全民事行为能力的自然人或法人（以下简称当地人）自由发布的。“漫行”会在该信息发布之前对信息发布人的真实性和合法性作必要核查。信息发布人有义务提供真实合法的有效证明（例如身份证件、护照、驾照、国外居留证明、导游服务证件等），信息发布人应对所发布内容的准确性、真实性承担法律责任。\n" +
            "\n" +
            "1.3\u00a0如用户发现该等发布的信息为虚假、违法信息，请立即向“漫行”举报，我们将采取删除与屏蔽、以及其他技术与法律手段阻止此类信息的发布和展示。“漫行”不对用户所发布的信息的删除或储存失败负责。\n" +
            "\n" +
            "1.4“漫行”不对用户在网站订单以外的任何交易行为引起的纠纷负有协助义务或承担任何形式的责任。用户应当通过法律途径自行解决。\n" +
            "\n" +
            "1.5用户了解并同意，本服务仅依其当前所呈现的状况提供，对于任何用户在个人信息设置、传递、存储失败等方面的问题，“漫行”均不承担任何责任。“漫行”保留随时为维修、升级或因其它目的而暂停本服务的权利。\n" +
            "\n" +
            "1.6为使用本服务，用户必须自行经合法的互联网接入服务的第三方、进入国际互联网，同时必须自行配备及负责所需之一切必要装备，包括计算机、路由器、移动终端或其他存取装置，并应自行支付相关服务费用。\n" +
            "\n" +
            "2\u00a0条款修改\n" +
            "\n" +
            "“漫行”有权根据中华人民共和国有关法律、法规的变化和互联网的发展需要，不断地完善和修改服务条款。“漫行”保留随时修改服务条款的权利，用户在使用“漫行”服务时，有必要对最新的条款仔细阅读和重新确认，当发生相关争议时，以最新的服务条款为准。\n" +
            "\n" +
            "3\u00a0遵守法律\n" +
            "\n" +
            "用户同意遵守包括但不限于《中华人民共和国合同法》、《中华人民共和国著作权法》及其实施条例、《全国人民代表大会常务委员会关于维护互联网安全的决定》、《中华人民共和国保守国家秘密法》、《中华人民共和国电信条例》、《中华人民共和国计算机信息系统安全保护条例》、《中华人民共和国计算机信息网络国际联网管理暂行规定》及其实施办法、《计算机信息系统国际联网保密管理规定》、《互联网信息服务管理办法》、《计算机信息网络国际联网安全保护管理办法》、《互联网电子公告服务管理规定》等中国相关法律法规的任何及所有的规定，并对以任何方式使用用户账号和密码并使用本服务的任何行为及其结果承担全部责任。如违反以上各项法规规定，有可能构成犯罪并被追究民事或刑事责任。在任何情况下，如果“漫行”有理由认为用户的行为（包括但不限于用户的言论及其它行为）违反或可能违反上述法律和法规的任何规定，“漫行”有权利随时不经事先通知终止向用户提供服务。因通过“漫行”获取服务而导致的任何争议，用户应同意接受上海市浦东新区人民法院的管辖。\n" +
            "\n" +
            "4\u00a0版权声明\n" +
            "\n" +
            "网站、移动端应用和服务中的所有知识产权（不论是否已登记注册）、网站中的信息内容、数据库、网站和移动端的设计、文字和图表、软件、照片、录像、音乐、声音及其前述组合，以及所有软件编译、源代码和软件（包括小应用程序和脚本）均为“漫行”（或“漫行”的许可方）的财产。\n" +
            "\n" +
            "未经事先书面同意，上述任何材料均不得以任何形式被复制、转发、再版、下载、展示、张贴或传送，亦不得以任何方式出售、出租、开发利用或用以制作改编作品。但用户可在计算机和移动端屏幕上检索和展示网站内容，并以电子形式在硬盘上（包括移动设备）存储该等内容（但不得存储在服务器或其他与网络连接的存储设备上），或为非商业的个人自用目的进行打印，但前提是用户不得更改任何著作权和专有权公告。未经我们允许，用户不得因商业目的复制、更改、传输或使用网站上的任何内容。\n" +
            "\n" +
            "用户在使用服务过程中获得的任何关于信息的相关权利、所有权和知识产权均为相关信息所有人的财产，受到有关法律的保护。用户在本协议项下不对该等信息享有任何权利。\n" +
            "\n" +
            "网站页面上的文学和艺术作品的作者已主张其为该等作品的作者，从而享有相关的权利。用户在网站提交、传输、或发布的任何材料应被视为非保密和非专有信息；与此同时，我们仍需依法履行所负有的关于数据保护的义务。因用户或其他第三方违反本法律声明而引发的任何一切索赔、损害等，本网站概不负责。“漫行”不保证为向用户提供便利而设置的外部链接的准确性和完整性，若由此而引起版权问题或其它问题，请致电或电邮本网站。“漫行”经核实后会立即予以删除或更改。\n" +
            "\n" +
            "5\u00a0国际使用\n" +
            "\n" +
            "基于互联网的无国界性，用户同意遵守当地所有适用的法规，特别是遵守有关从中国或用户所在国家或地区输出技术数据的所有适用的法律法规。\n" +
            "\n" +
            "6\u00a0服务变更、中断和终止\n" +
            "\n" +
            "如因系统维护或升级的需要，或不可控因素而需暂停网络服务、服务功能的调整，“漫行”将尽可能事先在网站和移动端进行通告，同时无需对任何个人或第三方负责。\n" +
            "\n" +
            "如用户提供的资料、发布的内容不真实、不遵守“漫行”的相关使用规定，或违法相关的法律法规，“漫行”有权利单方面中断或终止向用户提供服务而无需通知用户。\n" +
            "\n" +
            "7\u00a0用户的资格和行为\n" +
            "\n" +
            "本服务仅提供给满18岁的成年人。用户不能同时拥有超过一个的有效账户。另外，用户不可出售、转卖“漫行”账户至第三方，否则“漫行”将有权对其追责，并不对由于用户的违规和非法行为而造成的任何不良后果承担责任。\n" +
            "\n" +
            "用户在“漫行”注册账号、使用服务时，必须提供真实的个人资料；用户发布服务时，必须是真实有效并不断更新的。任何因信息的不真实性而引起的问题并造成的后果，“漫行”不承担任何责任。用户在使用“漫行”服务过程中，必须遵守相关法律法规，不得利用“漫行”平台做出任何违法或可能违法的行为。如果“漫行”有合理理由认为用户的言论或行为可能违反上述法律法规，“漫行”可在任何时候不经任何事先通知，终止向该用户提供服务或将该用户从系统中删除。\n" +
            "\n" +
            "8\u00a0帐号和安全性\n" +
            "\n" +
            "用户注册成功后将得到一个帐号和密码。请妥善保管账号与密码，如因为个人原因或第三方原因造成密码泄露，本网站不承担由此带来的任何责任。如果你不保管好自己的帐号和密码安全，将负全部责任。用户所注册的用户名不能侵犯他人合法权益，不能对他人名誉权造成侵犯。“漫行”有权收回对他人合法权益有侵犯嫌疑的用户名。另外，每个用户都要对其帐户中的所有活动和事件负全责。你可随时改变你的注册信息，但必须符合“漫行”的规定且合法。用户若发现任何非法使用用户帐号或安全漏洞的情况，立即通知“漫行”。\n" +
            "\n" +
            "9\u00a0用户管理\n" +
            "\n" +
            "用户单独承担所发布内容的责任。用户对服务的使用是根据所有适用于网站服务的地方法律、国家法律和国际法律标准执行的。用户必须遵循：（1）发布信息时必须符合中国有关法律法规；（2）使用“漫行”服务不作非法用途；（3）不干扰或扰乱网络服务秩序；（4）遵守所有使用网络服务的协议、规定和程序。\n" +
            "\n" +
            "用户须承诺不传输任何非法的、骚扰性的、中伤他人的、辱骂性的、恐吓性的、伤害性的、庸俗的，淫秽的信息资料。另外，用户也不能传输任何教唆他人构成犯罪行为的资料；不能传输助长国内不利条件和涉及国家安全的资料；不能传输任何不符合当地法规、国家法律和国际法律的资料。未经许可而非法进入其它电脑系统和移动终端系统的行为在“漫行”是被严厉禁止的。若用户的行为不符合以上提到的服务条款，“漫行”将作出独立判断并立即删除帐号。用户需对自己的行为承担法律责任。用户若在“漫行”网络中散布和传播反动、色情或其他违反国家法律的信息，“漫行”的系统记录有可能作为用户违反法律的证据。\n" +
            "\n" +
            "10\u00a0当地人免责\n" +
            "\n" +
            "凡预订“漫行”服务的、接受服务的人员均视为已经仔细阅读、充分理解并完全接受了以下免责声明：“漫行”是一个致力于帮助自由行用户发现并订世界各地当地人中文旅行服务的在线交易平台。我们不承担出境旅行遇到的以下风险给游客带来的伤害责任：包括交通意外、战争、自然灾害、罢工、抢劫、疾病、绑架等。该免责声明的目的是为用户再次明确旅行活动的风险、提高自律能力和抗风险能力、免除一些不必要的后果，让旅行更安全、更快乐。\n" +
            "    ";
    /**
     * Built-in guide cooperation agreement, shown for guides when no contractID extra is given; it
     * is only displayed and never sent in a request.
     */
    String guideAgreement="甲方：\n" +
            "乙方：示例商贸集团\n" +
            "一、产品明细与价格：\n" +
            "1）甲方根据乙方客户的需求，提供旅行产品的明细，包含但不限于：\n" +
            "\t 详细行程；\n" +
            "\t 报价包含的项目；\n" +
            "\t报价不包含的项目；\n" +
            "\t 旅行注意事项；\n" +
            "\t服务人员信息；\n" +
            "\t 退改政策；\n" +
            "2）甲方需在乙方或乙方客户提出预订需求后24小时内确认产品库存；\n" +
            "二、订单结算方式与退改政策：\n" +
            "1. 出发地和目的地成团包价旅游产品：\n" +
            "1）乙方在客户确认预订时向客户收取100%的服务费用，并立即向甲方在漫行平台的账户支付订单总额的60%作为产品预订的定金；\n" +
            "2）如果没有发生产品质量投诉，乙方在客户完成旅行后7日内向甲方在漫行平台的账户支付订单总额的40%，以及旅途中额外产生的应由乙方承担的费用；若乙方未按1）、2）的规定向甲方支付费用，乙方应按每日万分之五的比例向甲方支付违约金，造成甲方损失的，还应赔偿甲方损失。\n" +
            "3）如果发生服务质量投诉，甲乙双方协商解决；如果有确实证据证明属于甲方责任，甲方应负担给予客户的赔偿，现金赔偿转入乙方银行账户，由乙方转交给客户，但乙方应将旅途中剩余需支付给甲方的费用支付至甲方账户；\n" +
            "4）如遇不可抗力原因而无法执行已经确认的产品，则甲方全额向乙方退款；\n" +
            "5） 预订后， 如果由于客户原因取消或改变行程，按照事先约定的产品退改政策执行；\n" +
            "6） 预订后，如果由于甲方原因无法执行已经确认的产品，则甲方退还全部费用，并额外给予客户产品全款50%的赔偿；赔偿金转入乙方银行账户，由乙方转交给客户；\n" +
            "2. 目的地单项服务产品：\n" +
            "1）乙方在客户确认预订时向客户收取100%的服务费用，并立即向甲方在漫行平台的账户支付订单总额的0%作为产品预订的定金；\n" +
            "2）如果没有发生产品质量投诉，乙方在服务完成后7日内向甲方在漫行平台的账户支付订单总额的100%，以及旅途中额外产生的应由乙方承担的费用；若乙方未按1）、2）的规定向甲方支付费用，乙方应按每日万分之五的比例向甲方支付违约金，造成甲方损失的，还应赔偿甲方损失。\n" +
            "3）如果发生服务质量投诉，甲乙双方协商解决；如果有确实证据证明属于甲方责任，甲方应负担给予客户的赔偿，现金赔偿转入乙方银行账户，由乙方转交给客户，但乙方应将剩余需支付给甲方的费用支付至甲方账户；\n" +
            "4）如遇不可抗力原因而无法执行已经确认的产品，则甲方全额向乙方退款；\n" +
            "5） 预订后， 如果由于客户原因取消或改变行程，按照事先约定的产品退改政策执行；\n" +
            "6） 预订后，如果由于甲方原因无法执行已经确认的产品，则甲方退还全部费用，并额外给予客户产品全款50%的赔偿；赔偿金转入乙方银行账户，由乙方转交给客户；\n" +
            "3. 甲方提现：\n" +
            "1） 乙方为甲方在漫行平台开设应收账款账户；\n" +
            "2） 甲方可随时申请将账户中的余额提现；\n" +
            "3）甲方提出提现申请后，乙方应在2个工作日内将相应金额扣除支付手续费后转账至甲方指定的银行账户。\n" +
            "\n" +
            "本协议与《旅行产品合作协议》为统一整体，待双方法定代表或经授权的代表签字并加盖公章后生效。本协议一式两份，双方各执一份，具有同等效力。";

    /**
     * Set before a contract request goes out and cleared in both of its callbacks, so further taps
     * while that request is pending are ignored.
     */
    private boolean is_click=false;

    /**
     * Read from preferences only in the guide branch with a non-empty contractID; in every other
     * path it is still empty when onClick sends it.
     */
    private String uid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // layout just set, and every later use of title, content and cancel_constant depends on
        // it.
        setContentView(R.layout.profile_help);
        ButterKnife.bind(this);
        // Sets the title to the Chinese for "cooperation agreement".
        title.setText("合作协议");
        type = getIntent().getStringExtra("type");
        // The null check comes first because getStringExtra returns null when the extra is
        // missing; with no extra, the flow falls through to defaultAgreement.
        if(type!=null&&type.equals("guide")){
            contractID = getIntent().getStringExtra("contractID");
            // A missing or empty contractID means no server contract is involved, so the built-in
            // guide text is shown and the button is left untouched.
            if(contractID!=null&&!contractID.equals("")){
                uid = PrefInstance.getInstance(this).getString("userid", "");
                // The response arrives asynchronously, so content is filled after onCreate has
                // returned.
                ApiService.getHttpService().getContractSnap(uid,new Callback<ResposeContract>() {
                    @Override
                    public void success(ResposeContract resposeContract, Response response) {
                        if(resposeContract!=null&&resposeContract.getDatas()!=null){
                            // A snapshot exists, so its text is shown and the button is revealed
                            // with its label unchanged; onClick then acts on whatever label it
                            // already carries.
                            content.setText(resposeContract.getDatas().getContractContent());
                            cancel_constant.setVisibility(View.VISIBLE);
                        }else{
                            // No signed contract yet: load the current one so it can be agreed to
                            ApiService.getHttpService().getContract(new Callback<ResposeContract>() {
                                @Override
                                public void success(ResposeContract resposeContract, Response response) {
                                    if(resposeContract!=null&&resposeContract.getDatas()!=null){
                                        content.setText(resposeContract.getDatas().getContractContent());
                                        // Appending "" turns the ID into a String whatever its
                                        // type; this ID replaces the one from the intent and is
                                        // what agreeContract sends.
                                        contractID = resposeContract.getDatas().getContractID()+"";
                                        cancel_constant.setVisibility(View.VISIBLE);
                                        // Relabelling to the Chinese for "agree" steers onClick to
                                        // agreeContract instead of rejectContract.
                                        cancel_constant.setText("同意");
                                    }
                                }

                                // On failure content is left as it was, and only a "fetch failed"
                                // toast appears.
                                @Override
                                public void failure(RetrofitError error) {
                                    Toast.makeText(CooperationActivity.this,"获取失败！",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    // A failed snapshot request is reported as "no service agreement signed", and
                    // unlike the empty-response case, the current contract is not fetched.
                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(CooperationActivity.this,"没有签署服务协议",Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                content.setText(guideAgreement);
            }
        }else{
            content.setText(defaultAgreement);
        }
    }

    @OnClick({R.id.leftbt,R.id.cancel_constant})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back button only closes the screen; no pending request is cancelled.
            case R.id.leftbt:
                finish();
                break;
            case R.id.cancel_constant:
                // Two guards drop the tap before is_click is set: is_click blocks taps while a
                // request is pending, and User.isFastDoubleClick filters rapid repeats.
                if(is_click||User.isFastDoubleClick()){
                    return;
                }
                is_click=true;
                // The action is chosen by comparing the label to the Chinese for "unbind"; any
                // other label, including "agree", sends agreeContract with the current contractID.
                if(cancel_constant.getText().toString().equals("解除绑定")){
                    ApiService.getHttpService().rejectContract(uid,new Callback<ResposePartVo>() {
                        @Override
                        public void success(ResposePartVo resposePartVo, Response response) {
                            is_click=false;
                            // Only an errcode of 0 counts as success and closes the screen; a null
                            // body or any other code leaves the screen open with a failure toast.
                            if(resposePartVo!=null&&resposePartVo.getErrcode()==0){
                                Toast.makeText(CooperationActivity.this,"解除绑定成功！",Toast.LENGTH_SHORT).show();
                                finish();
                            }else {
                                Toast.makeText(CooperationActivity.this,"操作失败！",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Toast.makeText(CooperationActivity.this,"操作失败！",Toast.LENGTH_SHORT).show();
                            is_click=false;
                        }
                    });
                }else{
                    ApiService.getHttpService().agreeContract(uid,contractID,new Callback<ResposePartVo>() {
                        @Override
                        public void success(ResposePartVo resposePartVo, Response response) {
                            // is_click is cleared before the result is checked, so the user can
                            // try again after an errcode other than 0.
                            is_click=false;
                            if(resposePartVo!=null&&resposePartVo.getErrcode()==0){
                                Toast.makeText(CooperationActivity.this,"绑定成功！",Toast.LENGTH_SHORT).show();
                                finish();
                            }else {
                                Toast.makeText(CooperationActivity.this,"操作失败！",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Toast.makeText(CooperationActivity.this,"操作失败！",Toast.LENGTH_SHORT).show();
                            is_click=false;
                        }
                    });
                }
                break;
        }
    }
}
