/*
 * Edits one traveller's name, certificate type, certificate number and mobile. The traveller comes
 * either from the frequent-traveller list (a ConstactsListBean.ListBean) or from order editing (a
 * UserBean, with fromPage "orderEdit"). initData reads the extras, and initView and setViews then
 * choose which sections show and fill them in. In the "newHotel" order case, cost-centre and
 * project pickers and a message checkbox are added. Changing the certificate type fetches the
 * stored number for the new type from the server. Saving validates the input, posts it, and on
 * success broadcasts an EventBus event and finishes the activity.
 */
package com.velratro.tmc.personalcenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.common.CommonCenterActivity;
import com.velratro.tmc.personalcenter.bean.ConstactsListBean;
import com.velratro.tmc.personalcenter.bean.EditContastsEvent;
import com.velratro.tmc.personalcenter.bean.OrderContastsEvent;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.SelectionBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyDialog;
import com.velratro.tmc.views.MyPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles every click itself through the single onClick switch, keyed on view id.
 */
public class EditContactsActivity extends BaseActivity implements View.OnClickListener {
    public static final String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{17}([0-9]|X|x)$)";// 身份证号码
    /**
     * Accepts an optional prefix of 0, 86 or 17951, then a "1" and ten more digits. For example,
     * "86" followed by an 11-digit number starting with 1 matches, but a bare 10-digit number does
     * not.
     */
    public static final String REGEX_MOBILE = "^(0|86|17951)?(1)[0-9]{10}$";//手机号码
    public static final String REGEX_data_CARD = "^[A-Za-z0-9]+$"; //只能是数字和大小写字母
    private static final String EDIT_NAME = "^[\\u4E00-\\u9FA5A-Za-z·\\/]+$";

    private ItemView itemEditname;
    private ItemView itemEditidtype;
    private ItemView itemEditcerno;
    private ItemView itemEditphone;


    private TextView tvSave;
    private ConstactsListBean.ListBean bean;

    /**
     * Picker options: getName() is the label shown in itemEditidtype, and getExtra() is the
     * certificate-type code sent to the server. The picker callback indexes this list by the
     * chosen position.
     */
    private List<SelectionBean> types;
    /**
     * Index preselected in the picker. If the current label matches no option, it keeps its
     * previous value, which starts at 0.
     */
    private int mPosition;
    /**
     * Certificate-type code sent as "certtype". It is set from the incoming bean in setViews and
     * replaced whenever the picker confirms.
     */
    private String certype;
    /**
     * Defaults to "" so the many fromPage.equals(...) calls never run on null when the extra is
     * absent.
     */
    private String fromPage = "";
    private LinearLayout llCost, llProject, llMessage;
    private UserBean userBean;
    private ItemView itemCost;
    private ItemView itemProject;
    private boolean newHotel;
    private ImageView ivProject, ivChecked, ivCost;
    /**
     * Toggled by the message icon and drawn by setSendMessageStatus; it starts checked.
     */
    private boolean isSendMessage = true; //是否需要发送短信


    /**
     * costId and projectId start from userBean in setViews and are overwritten by the ids returned
     * from CommonCenterActivity.
     */
    private String costName, costId, projectName, projectId;
    private FrameLayout flZj;
    private TextView tvDescInfo;
    /**
     * Flags from setCostCenterFlag and setProjectCenterFlag: "2" hides the section, and "1" makes
     * it required in submit.
     */
    private String costCenterflag;
    private String projectCenterflag;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Which of the two extras is present decides the data source. The click guards in onClick
        // need at least one of them to be non-null.
        bean = (ConstactsListBean.ListBean) intent.getSerializableExtra("contactsBean");
        userBean = (UserBean) intent.getSerializableExtra("orderEditBean");
        if (userBean != null) {
            // Records the ids present on entry as the defaults before any picker can change costId
            // or projectId. This userBean is also passed on to CommonCenterActivity.
            userBean.setDefaultCostId(userBean.getCostId());
            userBean.setDefaultItemNumberId(userBean.getItemNumberId());
        }
        // Overwrites fromPage only when the extra exists, keeping the "" fallback.
        if (intent.getStringExtra("fromPage") != null) fromPage = intent.getStringExtra("fromPage");
        newHotel = intent.getBooleanExtra("newHotel", false);
        types = new ArrayList<>();
        initTypes();
    }

    /**
     * The order added here fixes the picker indices. The labels and codes must stay in step with
     * getValueByKey and getKeyByValue.
     */
    private void initTypes() {
        types.add(new SelectionBean("身份证", "1"));
        types.add(new SelectionBean("护照", "B"));
        types.add(new SelectionBean("港澳通行证", "C"));
        types.add(new SelectionBean("台胞证", "G"));
        types.add(new SelectionBean("其他", "ID"));
    }

    @Override
    protected void initView() {
        itemEditname = findViewById(R.id.edit_constacts_name);
        itemEditidtype = findViewById(R.id.edit_constacts_idtype);
        itemEditcerno = findViewById(R.id.edit_constacts_cerno);
        itemEditphone = findViewById(R.id.edit_constacts_tel);
        tvSave = findViewById(R.id.edit_constacts_sure);
        llCost = findViewById(R.id.hotel_ll_costcenter);
        itemCost = findViewById(R.id.hotel_item_costcenter);
        ivCost = findViewById(R.id.hotel_cost_iv);
        llProject = findViewById(R.id.hotel_ll_project);
        itemProject = findViewById(R.id.hotel_item_project);
        ivProject = findViewById(R.id.hotel_project_iv);
        flZj = findViewById(R.id.fl_zhengjian_contact);
        llMessage = findViewById(R.id.phone_message_ll);
        ivChecked = findViewById(R.id.message_iv);
        tvDescInfo = findViewById(R.id.tv_desc_info);

        // Only orderEdit together with newHotel hides the certificate frame and number and shows
        // cost, project and message. Every other case shows the certificate fields and the
        // description text.
        if (fromPage.equals("orderEdit")) {
            if (newHotel) {
                flZj.setVisibility(View.GONE);
                itemEditcerno.setVisibility(View.GONE);
                llCost.setVisibility(View.VISIBLE);
                llProject.setVisibility(View.VISIBLE);
                llMessage.setVisibility(View.VISIBLE);
                tvDescInfo.setVisibility(View.GONE);

            } else {
                flZj.setVisibility(View.VISIBLE);
                itemEditcerno.setVisibility(View.VISIBLE);
                llCost.setVisibility(View.GONE);
                llProject.setVisibility(View.GONE);
                llMessage.setVisibility(View.GONE);
                tvDescInfo.setVisibility(View.VISIBLE);
            }
        } else {
            flZj.setVisibility(View.VISIBLE);
            itemEditcerno.setVisibility(View.VISIBLE);
            llCost.setVisibility(View.GONE);
            llProject.setVisibility(View.GONE);
            llMessage.setVisibility(View.GONE);
            tvDescInfo.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void setViews() {
        if (fromPage.equals("orderEdit")) {
            // 来自于订单编辑页面
            if (userBean != null) {

                itemEditname.setContent(userBean.getName());
                itemEditcerno.setContent(userBean.getCertno());
                itemEditphone.setContent(userBean.getMobile());
                // The stored code is turned into its label for display, and certype keeps the raw
                // code. An unknown code shows the fallback label from getValueByKey.
                itemEditidtype.setContent(getValueByKey(userBean.getCerttype()));
                certype = userBean.getCerttype();
                itemCost.setContent(userBean.getCostName());
                itemProject.setContent(userBean.getItemNumber());
                costId = userBean.getCostId();
                projectId = userBean.getItemNumberId();
            }

            // These flags are computed only here, and they refine the visibility that initView set
            // for cost and project.
            if (newHotel) {

                setSendMessageStatus(isSendMessage);
                costCenterflag = setCostCenterFlag();
                projectCenterflag = setProjectCenterFlag();
                // For example, a cost flag of "2" hides the cost section, while "1" or any other
                // value keeps it visible.
                if ("2".equals(costCenterflag)) {
                    llCost.setVisibility(View.GONE);
                } else {
                    llCost.setVisibility(View.VISIBLE);
                }
                if ("2".equals(projectCenterflag)) {
                    llProject.setVisibility(View.GONE);
                } else {
                    llProject.setVisibility(View.VISIBLE);
                }
            }


        } else {
            // 来自于常用旅客页面

            if (bean != null) {
                itemEditname.setContent(bean.getUsername());
                itemEditcerno.setContent(bean.getCertno());
                itemEditphone.setContent(bean.getMobile());
                itemEditidtype.setContent(getValueByKey(bean.getCerttype()));
                certype = bean.getCerttype();
            }
        }
    }

    @Override
    protected void initListener() {
        itemEditidtype.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivCost.setOnClickListener(this);
        ivProject.setOnClickListener(this);
        ivChecked.setOnClickListener(this);
    }

    private void setSendMessageStatus(boolean isSendMessage) {
        if (isSendMessage) {
            ivChecked.setImageResource(R.mipmap.checked_image);
        } else {
            ivChecked.setImageResource(R.mipmap.default_image);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_contacts;
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            // Both the type picker and the save need a bean to work on, so clicks do nothing when
            // neither extra was supplied.
            case R.id.edit_constacts_idtype:
                //证件类型
                if (bean != null || userBean != null) {
                    showPickerDialog();
                }
                break;
            case R.id.edit_constacts_sure:
                //修改联系人信息
                if (bean != null || userBean != null) {
                    submit();
                }
                break;
            // Opens the shared centre picker in "cost" mode. The reply is recognised in
            // onActivityResult by result code 20, not by this request code.
            case R.id.hotel_cost_iv:
                intent = new Intent(this, CommonCenterActivity.class);
                intent.putExtra("selectUser", userBean);
                intent.putExtra("departmentid", "" + userBean.getDeptid());
                intent.putExtra("employeeid", "" + userBean.getId());
                intent.putExtra("type", "cost");
                startActivityForResult(intent, 66);
                break;
            // Same picker in "project" mode; its reply comes back with result code 19.
            case R.id.hotel_project_iv:
                intent = new Intent(this, CommonCenterActivity.class);
                intent.putExtra("selectUser", userBean);
                intent.putExtra("departmentid", "" + userBean.getDeptid());
                intent.putExtra("employeeid", "" + userBean.getId());
                intent.putExtra("type", "project");
                startActivityForResult(intent, 67);
                break;
            case R.id.message_iv:
                isSendMessage = !isSendMessage;
                setSendMessageStatus(isSendMessage);
                break;
        }

    }

    /**
     * 提交
     */
    private void submit() {
        // Checks run in order, and the first failure shows a toast and stops the save.
        String name = itemEditname.getContent().trim();
        String certNum = itemEditcerno.getContent().trim();
        String phone = itemEditphone.getContent().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showTextToast("请输入姓名");
            return;
        }
        // The name may hold only CJK ideographs U+4E00–U+9FA5, Latin letters and the separators ·
        // • . ／ /. For example, "Anna·Li" passes, while "Anna Li" fails on the space and any digit
        // also fails.
        if (!Pattern.matches("^[\\u4E00-\\u9FA5A-Za-z·•.／/]+$", name)) {
            ToastUtils.showTextToast("输入的姓名格式不正确");
            return;
        }
        // The certificate number is required except in the newHotel case, where its field is
        // hidden.
        if (!newHotel) {
            if (TextUtils.isEmpty(certNum)) {
                ToastUtils.showTextToast("请输入证件号码");
                return;
            }
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showTextToast("请输入手机号码");
            return;
        }
        if (!Pattern.matches(REGEX_MOBILE, phone)) {
            ToastUtils.showTextToast("输入的手机号码格式不正确");
            return;
        }

        if (newHotel) {
            // costCenterflag is set only in the newHotel branch of setViews, which is the same
            // condition as here. An empty cost is rejected only when the flag is "1"; the same
            // rule applies to the project below.
            if (TextUtils.isEmpty(itemCost.getContent().trim()) && costCenterflag.equals("1")) {
                ToastUtils.showTextToast("成本中心不能为空");
                return;
            }
            if (TextUtils.isEmpty(itemProject.getContent().trim()) && projectCenterflag.equals("1")) {
                ToastUtils.showTextToast("项目中心不能为空");
                return;
            }
        }

        getRequestDatas();
    }

    /**
     * 获取请求参数
     */
    private void getRequestDatas() {
        // cid and empid come from the logged-in user stored through SpUtil. "id" names the contact
        // being edited: editid for order editing, the list bean's id otherwise.
        final Map<String, String> map = new HashMap<>();
        UserBean user = SpUtil.getObject(context, UserBean.class);
        map.put("cid", String.valueOf(user.getCompanyid()));
        map.put("empid", String.valueOf(user.getId()));
        map.put("name", itemEditname.getContent().trim());
        map.put("mobile", itemEditphone.getContent().trim());
        map.put("certtype", certype);
        // The field's text is sent even when it is hidden; in that case it still holds the value
        // filled in from userBean.
        map.put("certno", itemEditcerno.getContent().trim());
        if (fromPage.equals("orderEdit")) {
            map.put("id", String.valueOf(userBean.getEditid()));
        } else {
            map.put("id", String.valueOf(bean.getId()));
        }


        // On 200, a data value of the string "null" returns without a toast or finish. Any other
        // data is taken as the saved contact's id.
        RetrofitUtil.getAddOrEditContacts(context, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object tag) {
                if (code == 200) {
                    if (bean.getData().equals("null")) {
                        return true;
                    }
                    String editId = bean.getData();
                    ToastUtils.showTextToast("保存成功");
                    if (fromPage.equals("orderEdit")) {
                        // Builds a fresh UserBean from the form. The type code is recovered from
                        // the shown label through getKeyByValue rather than read from certype.
                        UserBean userBean = setDatas(editId, itemEditname.getContent().trim(), getKeyByValue(), itemEditcerno.getContent().trim(), itemEditphone.getContent().trim());
                        // Only the newHotel flow adds cost and project to the event, using the ids
                        // from setViews or from the picker.
                        if (newHotel) {
                            userBean.setCostId(costId);
                            userBean.setCostName(itemCost.getContent().trim());
                            userBean.setItemNumberId(projectId);
                            userBean.setItemNumber(itemProject.getContent().trim());
                        }
                        // The order screen receives the rebuilt passenger plus the id. The list
                        // screen only receives an EditContastsEvent carrying "1".
                        EventBus.getDefault().post(new OrderContastsEvent(userBean, editId));
                    } else {
                        EventBus.getDefault().post(new EditContastsEvent("1"));
                    }
                    // Finishes only after the event has been posted, so subscribers get it before
                    // this screen closes.
                    finish();
                } else if (code == 410) {
                    showDialog();
                } else if (code == 499) {
                    ToastUtils.showTextToast(msg);
                } else if (code == 498) {
                    ToastUtils.showTextToast(msg);
                } else {
                    ToastUtils.showTextToast("保存失败");
                }
                return true;
            }

            @Override
            public boolean onFailed(Throwable t) {
                return false;
            }
        });
    }

    /**
     * 展示弹窗
     */
    private void showDialog() {
        // The right button dials the number held in R.string.callPhone, and the left button does
        // nothing here.
        DialogUtil.showDialog(context, "提示", "取消", "拨打", Utils.getString(R.string.not_support_children), new MyDialog.OnButtonClickListener() {
            @Override
            public void onRightClick() {
                AppUtils.callPhone(context, Utils.getString(R.string.callPhone));
            }

            @Override
            public void onLeftClick() {
            }
        });
    }

    /**
     * Maps a certificate-type code to its label, the reverse of getKeyByValue. A code not in the
     * five known ones yields the "未匹配" label.
     */
    private String getValueByKey(String key) {
        if (key.equals("1")) {
            return "身份证";
        } else if (key.equals("B")) {
            return "护照";
        } else if (key.equals("C")) {
            return "港澳通行证";
        } else if (key.equals("G")) {
            return "台胞证";
        } else if (key.equals("ID")) {
            return "其他";
        } else {
            return "未匹配";
        }
    }

    /**
     * Reads the current label, trimmed, and returns its code, or "" when the label is not one of
     * the five.
     */
    private String getKeyByValue() {
        if (itemEditidtype.getContent().trim().equals("身份证")) {
            return "1";
        } else if (itemEditidtype.getContent().trim().equals("护照")) {
            return "B";
        } else if (itemEditidtype.getContent().trim().equals("港澳通行证")) {
            return "C";
        } else if (itemEditidtype.getContent().trim().equals("台胞证")) {
            return "G";
        } else if (itemEditidtype.getContent().trim().equals("其他")) {
            return "ID";
        } else {
            return "";
        }
    }

    /**
     * 弹出证件类型选择器
     */
    private void showPickerDialog() {
        // Preselects the option whose name equals the untrimmed current label, stopping at the
        // first match.
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getName().equals(itemEditidtype.getContent())) {
                mPosition = i;
                break;
            }
        }
        DialogUtil.showExpandablePickDialog(this, "证件类型", mPosition, types, new MyPickerView.OnPickerViewSure() {
            @Override
            public void onSingleSureClick(int option1) {
                // Applies the pick to the position, the code and the label before deciding what to
                // do with the number.
                mPosition = option1;
                certype = types.get(option1).getExtra();
                itemEditidtype.setContent(types.get(option1).getName());
                // 当证件类型改变后，需要重新请求证件号码
                if (fromPage.equals("orderEdit")) {
                    // 如果证件类型一致，那么证件号码不需要改变。如果证件类型发生变化， 则需要重新获取
                    if (types.get(option1).getExtra().equals(userBean.getCerttype())) {
                        itemEditcerno.setContent(userBean.getCertno());
                    } else {
                        itemEditcerno.setContent("");
                        getCertnoByidType();
                    }
                } else {
                    if (types.get(option1).getExtra().equals(bean.getCerttype())) {
                        itemEditcerno.setContent(bean.getCertno());
                    } else {
                        itemEditcerno.setContent("");
                        getCertnoByidType();
                    }

                }

            }

            @Override
            public void onMultiSureClick(List<Integer> datas) {
            }

        });

    }

    /**
     * Uses the same id source as getRequestDatas. The request takes certype, so certype must
     * already hold the new code, which the picker callback sets first.
     */
    private void getCertnoByidType() {
        int empId = 0;
        if (fromPage.equals("orderEdit")) {
            empId = userBean.getEditid();
        } else {
            empId = bean.getId();
        }
        final Map<String, String> map = new HashMap<>();
        map.put("empid", String.valueOf(empId));
        map.put("certtype", certype);
        RetrofitUtil.getCertnoByIdType(context, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object tag) {
                // The field ends up empty on a "null" data string, on a non-200 code and on
                // failure; it is filled with the returned number only on 200 with real data.
                if (code == 200) {
                    if (bean.getData().equals("null")) {
                        itemEditcerno.setContent("");
                    } else {
                        itemEditcerno.setContent(bean.getData());
                    }
                } else {
                    itemEditcerno.setContent("");
                }
                return false;
            }

            @Override
            public boolean onFailed(Throwable t) {
                itemEditcerno.setContent("");
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked; requestCode is ignored. Result code 20 fills cost and
        // 19 fills project, and each reads "name" and "id" from the returned intent.
        if (resultCode == 20) {
            costName = data.getStringExtra("name");
            costId = data.getStringExtra("id");
            itemCost.setContent(costName);
        } else if (resultCode == 19) {
            projectName = data.getStringExtra("name");
            projectId = data.getStringExtra("id");
            itemProject.setContent(projectName);


        }
    }

    /**
     * 添加发送给event
     */
    private UserBean setDatas(String editId, String name, String certType, String certNo, String mobile) {
        UserBean user = new UserBean();
        user.setName(name);
        user.setCerttype(certType);
        user.setCertno(certNo);
        user.setMobile(mobile);
        user.setDeptname("临时部门");
        UserBean mineBean = SpUtil.getObject(context, UserBean.class);
        user.setZhiwei(mineBean.getZhiwei());
        user.setEditid(Integer.parseInt(editId));
        return user;
    }


}
