/*
 * Runs a form screen that collects a new employee's department, rank, approver, certificate type,
 * certificate details and contact data, then posts them as one record. Lookups for certificate
 * types, the default department and ranks are loaded from the server, while department, approver
 * and country choices come back from child screens through onActivityResult. The selected
 * certificate type lives in idCardTypes and mPosition, which the type dialog, save, requestSubmit
 * and setEmployeeCertInfo all read. Choosing a type shows or hides the birthday, expiry,
 * nationality, place-of-issue and gender rows, and save validates everything before requestSubmit
 * sends it.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.common.bean.AddEmpZhijiBean;
import com.velratro.tmc.common.bean.ApproveLevelEmpBean;
import com.velratro.tmc.common.bean.County;
import com.velratro.tmc.common.bean.CrmEmployeeCert;
import com.velratro.tmc.common.bean.DeptnameBean;
import com.velratro.tmc.common.dialog.IdCardType;
import com.velratro.tmc.common.dialog.IdCardTypeViewBinder;
import com.velratro.tmc.common.dialog.RecyclerBottomDialog;
import com.velratro.tmc.net.RxObserver;
import com.velratro.tmc.net.RxRetrofitManager;
import com.velratro.tmc.net.RxTransformer;
import com.velratro.tmc.net.bean.Request;
import com.velratro.tmc.personalcenter.activity.CertificateNameRulesActivity;
import com.velratro.tmc.personalcenter.bean.EditContastsEvent;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.SelectionBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.CommonRequestParams;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.OnMultiTypeListener;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.TimeUtils;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.utils.interfaces.OnItemClick;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyDialog;
import com.velratro.tmc.views.MyPickerView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Every clickable row is wired to this activity, so all taps go through the single onClick switch
 * keyed by view id.
 */
@SuppressWarnings("unchecked")
public class AddEmployeeInfoActivity extends BaseActivity implements View.OnClickListener{
    private ItemView itemEmployeeDeptname;
    private ItemView itemEmployeeZhiji;
    private ItemView itemEmployeeName;
    private ItemView itemEmployeeIdType;
    private ItemView itemEmployeeZjnum;
    private ItemView itemEmployeeTel;
    private TextView tvSubmit;
    private ItemView itemEmployeeApprove;
    private TextView tvTopNotice;
    /**
     * Filled by getDeptDefaultName and only scanned there for the department whose name matches
     * the fixed literal.
     */
    private List<DeptnameBean> deptBeanLists;
    /**
     * Sent as the "pid" parameter of the department lookup; nothing in this class changes it from
     * 0.
     */
    private int pid = 0;
    private List<AddEmpZhijiBean> lists;
    private String fromFlag;
    private FrameLayout flIdType,flBirthday,flExpiryDate,flGuoJi,flPlaceOfIssue,flGender;
    private ItemView itemBirthday,itemExpiryDate,itemGuoJi,itemPlaceOfIssue,itemGender,itemEmail;
    /**
     * Value of the chosen rank, sent as "zhiwei"; set either from the first rank on load or from
     * the picker.
     */
    private String zhijiValue;
    /**
     * Index preselected in the rank picker; it starts at 0, which matches the first rank filled in
     * by requestZhiji(true).
     */
    private int zhijiPosition;
    /**
     * Sent as "deptid"; stays 0 when neither the default lookup nor the department screen supplies
     * an id.
     */
    private  int deptId;
    /**
     * Index into genderLists, with -1 meaning no gender chosen, in which case setEmployeeCertInfo
     * sends an empty sex.
     */
    private int genderPosition=-1;
    /**
     * Key of the picked certificate type; the initial "1" makes setViews hide the extra rows,
     * while save reads the key through mPosition instead.
     */
    private String idTypesValue = "1";
    /**
     * Mirrors the name field's toggle state as returned by toggleRight, and is sent as the chinese
     * flag of the certificate.
     */
    private boolean isCn=true;
    private String approveName;
    /**
     * Falls back to "0" in setViews when the stored user has no approver ids.
     */
    private String approveId;
    /**
     * Handed to ApproveLevelActivity and replaced by its "selectedList" result, so the previous
     * selection travels back into that screen.
     */
    private List<ApproveLevelEmpBean.ListBean> approveLists = new ArrayList<>();
    /**
     * Empty until getIdCardTypes succeeds; the type dialog and save both refuse to continue while
     * it is empty and request it again.
     */
    private ArrayList<IdCardType> idCardTypes= new ArrayList<>();;
    /**
     * Letters and digits only; save checks the 5 to 15 length bound separately.
     */
    public static final String REGEX_data_CARD = "^[A-Za-z0-9]+$";
    /**
     * Accepts 15 digits, or 17 digits followed by a digit or X/x; for example 17 digits plus "X"
     * passes, while 16 digits fails both alternatives.
     */
    public static final String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{17}([0-9]|X|x)$)";
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    private RecyclerBottomDialog dialog;
   /**
    * Index into idCardTypes of the selected type; it starts at 0, so if the loaded list has no key
    * "1" the first entry is what save and submit use.
    */
   private int mPosition;
    @Override
    protected void initData() {
     // A value of "hotel" hides the top notice in setViews.
     fromFlag = getIntent().getStringExtra("type");
    }

    /**
     * Request codes for CountriesActivity, telling onActivityResult whether the returned country
     * fills nationality or place of issue.
     */
    public static int RESULT_CODE_NATIONALITY = 1001;
    public static int RESULT_CODE_PLACE_OF_ISSUE = 1002;

    @Override
    protected void initView() {
        itemEmployeeDeptname = findViewById(R.id.add_employee_deptname);
        itemEmployeeZhiji = findViewById(R.id.add_employee_zhiji);
        itemEmployeeName = findViewById(R.id.add_employee_name);
        itemEmployeeIdType = findViewById(R.id.add_employee_idtype);
        itemEmployeeZjnum = findViewById(R.id.add_employee_cerno);
        itemEmployeeTel = findViewById(R.id.add_employee_tel);
        tvSubmit = findViewById(R.id.add_employee_sure);
        itemEmployeeApprove = findViewById(R.id.add_employee_approve);
        tvTopNotice = findViewById(R.id.top_notice_tv);
        flIdType = findViewById(R.id.idtype_fl);
        flBirthday = findViewById(R.id.fl_birthday);
        itemBirthday = findViewById(R.id.edit_employee_birthday);
        flExpiryDate = findViewById(R.id.fl_expiry_date);
        itemExpiryDate = findViewById(R.id.edit_employee_expiry_date);
        flGuoJi = findViewById(R.id.fl_guoji);
        itemGuoJi = findViewById(R.id.edit_employee_guoji);
        flPlaceOfIssue = findViewById(R.id.fl_place_of_issue);
        itemPlaceOfIssue = findViewById(R.id.edit_employee_place_of_issue);
        flGender = findViewById(R.id.fl_gender);
        itemGender = findViewById(R.id.edit_employee_gender);
        itemEmail = findViewById(R.id.edit_employee_email);
        itemEmployeeDeptname.setOnClickListener(this);
        itemEmployeeZhiji.setOnClickListener(this);
        itemEmployeeIdType.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        itemEmployeeApprove.setOnClickListener(this);
        flBirthday.setOnClickListener(this);
        flExpiryDate.setOnClickListener(this);
        flGuoJi.setOnClickListener(this);
        flPlaceOfIssue.setOnClickListener(this);
        flGender.setOnClickListener(this);
        // The right icon flips the name between Chinese and non-Chinese entry, and isCn keeps the
        // state toggleRight returns.
        itemEmployeeName.getRightIcon().setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                isCn = itemEmployeeName.toggleRight();
            }
        });
    }

    @Override
    protected void setViews() {
        initTypes();
        // The title and its icon both open the name rules screen.
        itemEmployeeName.getTitleRightIcon().setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                Utils.startAct(CertificateNameRulesActivity.class);
            }
        });
        itemEmployeeName.getTitleView().setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                Utils.startAct(CertificateNameRulesActivity.class);
            }
        });
        if ("hotel".equals(fromFlag)) {
            tvTopNotice.setVisibility(View.GONE);
        }else {
            tvTopNotice.setVisibility(View.VISIBLE);
        }
        // With the default key "1" the extra certificate rows start hidden, the name is forced
        // into Chinese mode and its toggle icon is hidden.
        if ("1".equalsIgnoreCase(idTypesValue)){
            flBirthday.setVisibility(View.GONE);
            flExpiryDate.setVisibility(View.GONE);
            flPlaceOfIssue.setVisibility(View.GONE);
            flGender.setVisibility(View.GONE);
            flGuoJi.setVisibility(View.GONE);
            // toggleRight is only called when isCN() reports false, so a name already in Chinese
            // mode is left alone.
            if (!itemEmployeeName.isCN()){
                itemEmployeeName.toggleRight();
            }
            itemEmployeeName.getRightIcon().setVisibility(View.GONE);
        }else {
            flBirthday.setVisibility(View.VISIBLE);
            flExpiryDate.setVisibility(View.VISIBLE);
            flPlaceOfIssue.setVisibility(View.VISIBLE);
            flGender.setVisibility(View.VISIBLE);
            flGuoJi.setVisibility(View.VISIBLE);
            itemEmployeeName.getRightIcon().setVisibility(View.VISIBLE);
        }
        // Approver names come from the stored user, with "无需审批" shown when there are none.
        UserBean user = SpUtil.getObject( context, UserBean.class);
        itemEmployeeApprove.setContent(TextUtils.isEmpty(user.getApprovenames()) ? "无需审批" : user.getApprovenames());
        approveId = TextUtils.isEmpty(user.getApproveids()) ? "0" : user.getApproveids();
    }
    private List<SelectionBean> genderLists;
    /**
     * Gender options carry "M" and "F" as extras, which are what setEmployeeCertInfo sends.
     */
    private void initTypes() {
        getIdCardTypes();
        genderLists = new ArrayList<>();
        genderLists.add(new SelectionBean("男", "M"));
        genderLists.add(new SelectionBean("女", "F"));
    }
    /**
     * Sends a signed empty request; on success replaces idCardTypes, marks the entry with key "1"
     * as checked, points mPosition at it and shows its name, with a later duplicate key overriding
     * an earlier one.
     */
    public void getIdCardTypes() {
        String json = AppUtils.getJson(new Request.Builder().build());
        RxRetrofitManager.getInstance()
                .setTag("getIdCardTypeList")
                .getApiService()
                .getIdCardTypeList(json,  "xinglvand", CommonRequestParams.getSign(json))
                .compose(RxTransformer.<BaseResponseBean<ArrayList<IdCardType>>>transformer())
                .subscribe(new RxObserver<BaseResponseBean<ArrayList<IdCardType>>>(context,false) {
                    @Override
                    public void onSuccess(BaseResponseBean<ArrayList<IdCardType>> t) {
                        if (t.getData() != null) {
                            idCardTypes = t.getData();
                            for (IdCardType idCardType : idCardTypes) {
                                if (idCardType.getKey().equals("1")){
                                    mPosition = idCardTypes.indexOf(idCardType);
                                    itemEmployeeIdType.setContent(idCardType.getName());
                                    idCardType.setChecked(true);
                                }
                            }
                        }else {
                            // A null data list leaves idCardTypes unchanged, so save and the type
                            // dialog keep retrying the request.
                            Utils.toast("数据返回为空，请稍后再试");
                        }
                    }
                });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_employee_info;
    }

    @Override
    protected void getData() {
        // Default department and default rank load independently, so either row can stay empty if
        // its request fails.
        getDeptDefaultName();
        requestZhiji( true);
    }

    /**
     * Asks for the company's departments under pid and preselects the one whose name equals the
     * literal; if none matches, the row stays empty and deptId stays 0.
     */
    private void getDeptDefaultName() {
        Map<String, String> map = new HashMap<>();
        map.put("cid",String.valueOf(SpUtil.getObject( context,UserBean.class).getCompanyid()));
        map.put("pid",String.valueOf(pid));
        RetrofitUtil.getDeptnameByCompany( this,AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean response, int code, String msg, Object tag) {
                // The payload arrives as a JSON string, so an empty result is checked against the
                // text "null" before parsing.
                if (code == 200 && !response.getData().equals("null")) {
                    deptBeanLists = new Gson().fromJson(response.getData(), new TypeToken<List<DeptnameBean>>() {
                    }.getType());
                    if(deptBeanLists!=null&&deptBeanLists.size()>0 ){
                       // Every entry is checked, so the last matching department wins.
                       for(int i=0;i<deptBeanLists.size();i++){
                           DeptnameBean deptnameBean=deptBeanLists.get(i);
                           if(deptnameBean!=null){
                             DeptnameBean.DataBean data=deptnameBean.getData();
                             if(data!=null&&"临时部门".equals(data.getName())){
                                 itemEmployeeDeptname.setContent(data.getName());
                                 deptId=data.getId();
                             }
                           }
                       }
                    }
                }
                return true;
            }

            @Override
            public boolean onFailed(Throwable t) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_employee_deptname:
                // Request 58 pairs with result code 59, which carries "deptname" and "deptid".
                startActivityForResult(new Intent( this, DeptnameActivity.class), 58);
                break;
            case R.id.add_employee_zhiji:
                requestZhiji(false);
                break;
            case R.id.add_employee_idtype:
                // A new dialog is built before the empty check, and items is replaced so the list
                // holds only the current types.
                createDialog();
                items = new Items();
                if (idCardTypes.isEmpty()){
                    Utils.toast("请稍等，正在获取证件类型！");
                    getIdCardTypes();
                    return;
                }
                items.addAll(idCardTypes);
                dialog.setItems(items);
                // The binder is registered again each time the dialog opens, replacing the click
                // handler with one bound to the current list.
                dialog.getAdapter().register(IdCardType.class,new IdCardTypeViewBinder(new OnItemClick<IdCardType>() {
                    @Override
                    public void onClick(IdCardType item, int position) {
                        // Records the pick by index and by key, then moves the checked flag so
                        // only entries with the picked key stay checked.
                        mPosition = position;
                        idTypesValue = idCardTypes.get(position).getKey();
                        itemEmployeeIdType.setContent(idCardTypes.get(position).getName());
                        for (IdCardType d : idCardTypes) {
                            d.setChecked(false);
                            if (d.getKey().equals(item.getKey())){
                                d.setChecked(true);
                            }
                        }
                        // For key "1", hideSome runs after this toggle and calls toggleRight again
                        // whenever isCN() reports false, before hiding the toggle icon.
                        if (item.getKey().equals("1")){
                            if (item.isChinese()||itemEmployeeName.isCN()!=item.isChinese()){
                                isCn = itemEmployeeName.toggleRight();
                            }
                            hideSome();
                        }else {
                            // For other types the extra rows are shown, and the name is toggled
                            // only when its mode differs from the type's isChinese flag.
                            showSome();
                            if (item.isChinese()!=itemEmployeeName.isCN()){
                                isCn = itemEmployeeName.toggleRight();
                            }
                        }
                        // This runs after showSome and hideSome, so the toggle icon ends up
                        // visible only for bilingual types.
                        itemEmployeeName.getRightIcon().setVisibility(item.isBilingualism()?View.VISIBLE:View.GONE);
                        dialog.dismiss();
                    }
                }));
                dialog.showDialog();
                break;
            case R.id.add_employee_sure:
                save();
                break;
            case R.id.add_employee_approve:
                Intent i = new Intent( this, ApproveLevelActivity.class);
                // Passes the previous selection so the approver screen can restore it; request 61
                // also returns result code 59.
                i.putExtra("approveLists", (Serializable) approveLists);
                startActivityForResult(i,61 );
                break;
            case R.id.fl_birthday:
                // Both date rows use the same picker, which writes the date as yyyyMMdd into the
                // row passed in.
                getTime(itemBirthday);
                break;
            case R.id.fl_expiry_date:
                getTime(itemExpiryDate);
                break;
            case R.id.fl_place_of_issue:
                startActivityForResult(new Intent(context,CountriesActivity.class),RESULT_CODE_PLACE_OF_ISSUE);
                break;
            case R.id.fl_guoji:
                startActivityForResult(new Intent(context,CountriesActivity.class),RESULT_CODE_NATIONALITY);
                break;
            case R.id.fl_gender:
                getGenderDialog();
                break;
        }
    }

    /**
     * Only shows the rows; values entered earlier stay in place.
     */
    private void showSome() {
        flBirthday.setVisibility(View.VISIBLE);
        flExpiryDate.setVisibility(View.VISIBLE);
        flPlaceOfIssue.setVisibility(View.VISIBLE);
        flGender.setVisibility(View.VISIBLE);
        flGuoJi.setVisibility(View.VISIBLE);
        itemEmployeeName.getRightIcon().setVisibility(View.VISIBLE);
    }
    /**
     * Clears every hidden row and resets genderPosition, so stale values from another type are
     * submitted as empty strings.
     */
    private void hideSome(){
        flBirthday.setVisibility(View.GONE);
        flExpiryDate.setVisibility(View.GONE);
        flPlaceOfIssue.setVisibility(View.GONE);
        flGender.setVisibility(View.GONE);
        flGuoJi.setVisibility(View.GONE);
        itemBirthday.setContent("");
        itemExpiryDate.setContent("");
        itemGuoJi.setContent("");
        itemPlaceOfIssue.setContent("");
        itemGender.setContent("");
        genderPosition = -1;
        if (!itemEmployeeName.isCN()){
            isCn = itemEmployeeName.toggleRight();
        }
        itemEmployeeName.getRightIcon().setVisibility(View.GONE);
        itemEmployeeName.getTitleRightIcon().setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                Utils.startAct(CertificateNameRulesActivity.class);
            }
        });
    }
    /**
     * Fetches the company's ranks; with isDefault true the first rank fills the row silently,
     * otherwise the picker opens with the fresh list.
     */
    private void requestZhiji( final boolean isDefault) {
        Map<String, String> map = new HashMap<>();
        map.put("cid",String.valueOf(SpUtil.getObject( context,UserBean.class).getCompanyid()));
        RetrofitUtil.getZhijiByCompany( context,AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean response, int code, String msg, Object tag) {
                if (code == 200 && !response.getData().equals("null")) {
                    Gson gson = new Gson();
                    lists = gson.fromJson(response.getData(), new TypeToken<List<AddEmpZhijiBean>>() {
                    }.getType());
                    if(lists!=null&&lists.size()>0){
                        if(isDefault){
                            itemEmployeeZhiji.setContent(lists.get(0).getName());
                            zhijiValue=lists.get(0).getValue();
                        }else {
                            setPop(lists);
                        }
                    }
                }
                // The same isDefault flag is returned from both callbacks to RetrofitUtil.
                return isDefault;
            }

            @Override
            public boolean onFailed(Throwable t) {
                return isDefault;
            }
        });
    }
    /**
     * Preselects the option whose name matches the shown text; if nothing matches, the previous
     * genderPosition, possibly -1, is passed to the picker.
     */
    private void getGenderDialog() {
        for (int i = 0; i < genderLists.size(); i++) {
            if (genderLists.get(i).getName().equals(itemGender.getContent())){
                genderPosition = i;
                break;
            }
        }
        DialogUtil.showExpandablePickDialog(this, "性别", genderPosition, genderLists, new MyPickerView.OnPickerViewSure() {
            @Override
            public void onSingleSureClick(int result) {
                genderPosition = result;
                itemGender.setContent(genderLists.get(result).getName());
            }

            @Override
            public void onMultiSureClick(List<Integer> results) {

            }
        });
    }

    /**
     * Opens the rank picker at zhijiPosition and on confirm stores the index, the shown name and
     * the submitted value together.
     */
    private void setPop(final List<AddEmpZhijiBean> lists) {
        DialogUtil.showExpandablePickDialog(this, "员工职级", zhijiPosition, lists, new MyPickerView.OnPickerViewSure() {
            @Override
            public void onSingleSureClick(int result) {
                zhijiPosition = result;
                itemEmployeeZhiji.setContent(lists.get(result).getName());
                zhijiValue = lists.get(result).getValue();
            }

            @Override
            public void onMultiSureClick(List<Integer> results) {

            }
        });
    }


    /**
     * Checks run in screen order and stop at the first failure, showing one toast per attempt.
     */
    private void save() {
        if (idCardTypes.isEmpty()){
            Utils.toast("请稍等，正在获取证件类型！");
            getIdCardTypes();
            return;
        }
        // Reading the key needs idCardTypes to be non-empty, which is why the empty check comes
        // first.
        String key = idCardTypes.get(mPosition).getKey();
        String certNo = itemEmployeeZjnum.getContent().trim();
        if (TextUtils.isEmpty(itemEmployeeDeptname.getContent().trim())) {
            ToastUtils.showTextToast("请选择部门");
            return;
        }
        if (TextUtils.isEmpty(itemEmployeeZhiji.getContent().trim())) {
            ToastUtils.showTextToast("请选择员工职级");
            return;
        }
        if (TextUtils.isEmpty(itemEmployeeApprove.getContent().trim())) {
            ToastUtils.showTextToast("请选择审批级别");
            return;
        }
        if (TextUtils.isEmpty(itemEmployeeName.getContent().trim())) {
            ToastUtils.showTextToast("请输入证件姓名");
            return;
        }
        // certNo was trimmed above, so whitespace-only input fails here.
        if (TextUtils.isEmpty(itemEmployeeZjnum.getContent().trim())) {
            ToastUtils.showTextToast("请输入证件号码");
            return;
        }
        // Only keys "1", "B", "C", "G" and "ID" have format rules; any other type only has to be
        // non-empty.
        if (key.equals("1")){
            if (!Pattern.matches(REGEX_ID_CARD, certNo)) {
                ToastUtils.showTextToast("请输入合理的身份证号码");
                return;
            }
        }else if (key.equals("B")){
            // For example "E1234567" passes with 8 alphanumerics, "AB12" fails at 4 characters and
            // "AB-123" fails the pattern.
            if (!Pattern.matches(REGEX_data_CARD, certNo)||certNo.length()<5||certNo.length()>15) {
                ToastUtils.showTextToast("请输入合理的护照号码");
                return;
            }
        }else if (key.equals("C")){
            if (!Pattern.matches(REGEX_data_CARD, certNo)||certNo.length()<5||certNo.length()>15) {
                ToastUtils.showTextToast("请输入合理的港澳通行证号码");
                return;
            }
        }else if (key.equals("G")){
            if (!Pattern.matches(REGEX_data_CARD, certNo)||certNo.length()<5||certNo.length()>15) {
                ToastUtils.showTextToast("请输入合理的台胞证号码");
                return;
            }
        }else if (key.equals("ID")){
            if (!Pattern.matches(REGEX_data_CARD, certNo)||certNo.length()<5||certNo.length()>15) {
                ToastUtils.showTextToast("请输入合理的证件号码");
                return;
            }
        }

        // Phone is optional; when given it must be an optional 0, 86 or 17951 prefix followed by 1
        // and ten digits, so "13000000000" passes and "12345" fails.
        if(!TextUtils.isEmpty(itemEmployeeTel.getContent().trim())&&!Pattern.matches("^(0|86|17951)?(1)[0-9]{10}$", itemEmployeeTel.getContent().trim())){
            ToastUtils.showTextToast("输入的手机号码格式不正确");
            return;
        }
        // Email is optional; when given it needs a local part, an @, a domain and a final label of
        // 2 to 6 letters or digits.
        if (!TextUtils.isEmpty(itemEmail.getContent().trim())&&!Pattern.matches("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$",itemEmail.getContent().trim())) {
            ToastUtils.showTextToast("输入的邮箱格式不正确");
            return;
        }
        requestSubmit();
    }

    /**
     * Builds the employee map from the stored user, the form rows and the selected type, then
     * sends it as JSON with the certificate nested under "cert".
     */
    private void requestSubmit() {
        Map map = new HashMap();
        map.put("cid", SpUtil.getObject( context,UserBean.class).getCompanyid());
        map.put("loginuserid", SpUtil.getObject( context,UserBean.class).getId());
        map.put("deptid", deptId);
        map.put("zhiwei", zhijiValue);
        map.put("name", itemEmployeeName.getContent().trim());
        map.put("certtype", idCardTypes.get(mPosition).getKey());
        map.put("certno", itemEmployeeZjnum.getContent().trim());
        map.put("mobile", itemEmployeeTel.getContent().trim());
        // A null empid is sent along with setEmpid(null) in the certificate.
        map.put("empid", null);
        // An approveId that is null or empty is sent as an empty string.
        map.put("approves", !TextUtils.isEmpty(approveId) ? approveId : "");
        map.put("email", itemEmail.getContent().trim());
        map.put("cert", setEmployeeCertInfo());
        RetrofitUtil.getAddOrEditEmpInfo(context,AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean response, int code, String msg, Object tag) {
                // On 200 the screen toasts, posts EditContastsEvent("1") to EventBus subscribers
                // and closes; 410 opens the call dialog; any other code toasts the server message.
                if (code == 200) {
                    ToastUtils.showTextToast( "保存成功");
                    EventBus.getDefault().post(new EditContastsEvent("1"));
                    finish();
                } else if (code == 410) {
                    showDialog();
                } else if (code == 499) {
                    ToastUtils.showTextToast(  msg);
                } else if (code == 498) {
                    ToastUtils.showTextToast( msg);
                } else {

                    ToastUtils.showTextToast( msg);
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
     * Builds the single default certificate; for key "1" nationality is fixed to "中国" and the
     * expiry date is sent empty, whatever the rows hold.
     */
    private CrmEmployeeCert setEmployeeCertInfo() {
        CrmEmployeeCert certInfo = new CrmEmployeeCert();
        certInfo.setCompanyid((long)SpUtil.getObject( context,UserBean.class).getCompanyid());
        certInfo.setEmpid(null);
        certInfo.setCerttype(idCardTypes.get(mPosition).getKey());
        certInfo.setCertificate(itemEmployeeZjnum.getContent().trim());
        certInfo.setGuoji("1".equals(idCardTypes.get(mPosition).getKey())?"中国":itemGuoJi.getContent().trim());
        certInfo.setIsdefault(1);
        certInfo.setPassportdate("1".equals(idCardTypes.get(mPosition).getKey())?"":itemExpiryDate.getContent().trim());
        certInfo.setUsername(itemEmployeeName.getContent().trim());
        // Birthday and place of issue are sent as shown, which is empty after hideSome.
        certInfo.setBirthday(itemBirthday.getContent().trim());
        certInfo.setPlaceIssue(itemPlaceOfIssue.getContent().trim());
        // Sends the option's extra, "M" or "F", not its shown name.
        certInfo.setSex(genderPosition!=-1?genderLists.get(genderPosition).getExtra():"");
        certInfo.setChinese(isCn);
        return certInfo;
    }

    /**
     * Shows the message from not_support_children; the right button dials the number from the
     * callPhone resource, and the left one only closes.
     */
    private void showDialog() {
        DialogUtil.showDialog( context, "提示", "取消", "拨打",  Utils.getString( R.string.not_support_children), new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                AppUtils.callPhone( context, Utils.getString( R.string.callPhone));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 59 comes back from both the department screen (request 58) and the approver
        // screen (request 61).
        if (resultCode == 59) {
            if (requestCode == 58) {
                String deptname = data.getStringExtra("deptname");
                deptId = data.getIntExtra("deptid", 0);
                itemEmployeeDeptname.setContent(deptname);
            }else if (requestCode==61){
                approveName = data.getStringExtra("approveName");
                approveId = data.getStringExtra("approveId");
                approveLists = (List<ApproveLevelEmpBean.ListBean>) data.getSerializableExtra("selectedList");
                itemEmployeeApprove.setContent(approveName);
            }
        }else if (resultCode == 68) {
            Bundle bundle = data.getBundleExtra("bundle");
            if (requestCode==RESULT_CODE_NATIONALITY){
                County cnty = (County) bundle.getSerializable("county");
                itemGuoJi.setContent(cnty.getCountryNameCn());
            }else if (requestCode==RESULT_CODE_PLACE_OF_ISSUE){
                County cnty = (County) bundle.getSerializable("county");
                itemPlaceOfIssue.setContent(cnty.getCountryNameCn());
            }
        }
    }

    /**
     * Builds a new picker on each call with no date bounds, writing the chosen date into the row
     * that was tapped.
     */
    private void getTime(final ItemView itemView){
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                itemView.setContent(TimeUtils.date2Format(date,"yyyyMMdd"));
            }
        });
        builder.build().show();
    }

    /**
     * Binds the shared adapter and the current items to a new bottom dialog each time it is
     * called.
     */
    private void createDialog() {
        dialog = new RecyclerBottomDialog.Builder(context)
                .setItems(items)
                .setAdapter(adapter)
                .setTitleName("请选择证件类型")
                .build();
    }
    private void showPickerDialog(){

        }
    }
