/*
 * Edits one employee's profile and certificate details in one of two modes chosen by intent
 * extras. In the default mode the certificate list is fetched and the department, rank, approver
 * and certificate fields are editable. Saving then posts the form plus a CrmEmployeeCert to the
 * server and caches the returned user. In booking mode ("bookFlag") nothing is sent: the edited
 * UserBean replaces its cached copy and is broadcast as an OrderEmpEvent. certLists and mPosition
 * link the fetched certificates, the type picker, the name language toggle and the saved
 * certificate, and pickers and child activities write into the ItemView fields that save() reads.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.common.bean.AddEmpZhijiBean;
import com.velratro.tmc.common.bean.ApproveLevelEmpBean;
import com.velratro.tmc.common.bean.County;
import com.velratro.tmc.common.bean.CrmEmployeeCert;
import com.velratro.tmc.common.bean.EmpAllCertInfoBean;
import com.velratro.tmc.common.dialog.IdCardType;
import com.velratro.tmc.common.dialog.IdCardTypeShowViewBinder;
import com.velratro.tmc.common.dialog.RecyclerBottomDialog;
import com.velratro.tmc.net.RxObserver;
import com.velratro.tmc.net.RxRetrofitManager;
import com.velratro.tmc.net.RxTransformer;
import com.velratro.tmc.personalcenter.activity.CertificateNameRulesActivity;
import com.velratro.tmc.personalcenter.bean.OrderEmpEvent;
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
import com.velratro.tmc.views.TitleView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.annotations.NonNull;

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

public class EditEmployeeInfoActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private ImageView ivBack;
    private ItemView itemEmployeeApprove;
    private ItemView itemEmployeeDeptname;
    private ItemView itemEmployeeZhiji;
    private ItemView itemEmployeeName;
    private ItemView itemEmployeeIdType;
    private ItemView itemEmployeeNum;
    private ItemView itemEmployeeTel;
    private ItemView itemEmployeeZjnum;
    private TextView tvSubmit;
    private ImageView deptnameIv;
    private ImageView levelIv;
    private ImageView approveIv;
    private FrameLayout flZj;
    private TextView tvDescInfo;
    private FrameLayout flBirthday;
    private ItemView itemBirthday;
    private FrameLayout flExpiryDate;
    private ItemView itemExpiryDate;
    private FrameLayout flGuoJi;
    private ItemView itemGuoJi;
    private FrameLayout flPlaceOfIssue;
    private ItemView itemPlaceOfIssue;
    private FrameLayout flGender;
    private ItemView itemGender;
    private ItemView itemEmail;

    private UserBean userBean;
    /**
     * Index of the current rank in lists. requestZhiji moves it to the row whose name matches the
     * shown rank, and setPop stores the confirmed pick. It starts at 0, so when nothing matches
     * the picker opens on the first row or on the last pick.
     */
    private int zhijiPosition;
    /**
     * Index of the current gender in genderLists, passed to the picker as its initial selection.
     * It stays -1 until a shown gender matches a row or the user picks one.
     */
    private int genderPosition = -1;
    /**
     * Rank code sent as "zhiwei". It starts from the user's getZhiwei() and changes only when a
     * rank is confirmed in setPop, while the visible rank text comes from getName().
     */
    private String zhijiValue;
    /**
     * Department id sent as "deptid". It is taken from the user and replaced by the "deptid" extra
     * (default 0) that DeptnameActivity returns.
     */
    private int deptId;
    /**
     * Type code of the selected certificate, sent both in the form and in the CrmEmployeeCert. The
     * value "1" hides and clears birthday, expiry, nationality, place of issue and gender;
     * setEmployeeCertInfo then sends 中国 as nationality and an empty expiry date.
     */
    private String certype;
    private String approveName;
    /**
     * True when the screen is opened with "bookFlag". In that mode most fields are read-only, the
     * extra certificate fields stay hidden, and save() only updates local copies instead of
     * calling the server.
     */
    private boolean mFlag;
    private RecyclerBottomDialog dialog;
    private List<AddEmpZhijiBean> lists;
    private List<SelectionBean> genderLists;
    /**
     * Certificates of the employee. setViews starts it empty and getEmpCertInfo replaces it with
     * the server list. showPickerDialog does nothing while it is empty, which is the case when
     * fromNewHotel skips the fetch.
     */
    private List<EmpAllCertInfoBean.CertModelListBean> certLists;
    /**
     * Sent as the certificate flag. It is empty until the user resolves a birthday conflict (code
     * 411) in requestEditSubmit, and then stays "1" for later submissions from this screen.
     */
    private String isBrithDayFlag = "";
    /**
     * When true, the name field shows getName() instead of the certificate name, the nationality
     * is prefilled and the certificate fetch is skipped. save() then does not require a
     * certificate number, and booking mode saves name and nationality rather than certificate
     * data.
     */
    private boolean fromNewHotel;//是否从住酒店用户信息列表页面过来
    private boolean fromContactListsPage;
    /**
     * Used as request codes for CountriesActivity. onActivityResult expects the answer under
     * result code 68, with a County inside the "bundle" extra.
     */
    public static int RESULT_CODE_NATIONALITY = 1001;
    public static int RESULT_CODE_PLACE_OF_ISSUE = 1002;


    private List<ApproveLevelEmpBean.ListBean> approveLists = new ArrayList<>();
    /**
     * Approvers last returned by ApproveLevelActivity. They are handed back to it on the next open
     * so the previous choice is shown.
     */
    private List<ApproveLevelEmpBean.ListBean> checkApproveLists;
    /**
     * Approver ids sent as "approves". The value is "0" when the user has none configured, and
     * afterwards whatever ApproveLevelActivity returns.
     */
    private String approveId;
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Rows for the bottom dialog. They are replaced with a fresh Items before each birthday
     * conflict list, so rows from an earlier conflict do not carry over.
     */
    private Items items = new Items();
    /**
     * Index into certLists of the certificate being shown and saved. getEmpCertInfo and
     * showPickerDialog move it, and the language toggle, save() and setEmployeeCertInfo read it.
     * The last two check it against certLists.size() before use.
     */
    private int mPosition;

    /**
     * Binds the views and applies the mode. Booking mode makes department, rank and approver
     * read-only, hides their arrows and the extra certificate fields, and leaves only the ID type
     * clickable. The branch reads mFlag, which initData fills from the intent, so it reflects the
     * intent only when initData has already run.
     */
    @Override
    protected void initView() {
        titleView = findViewById(R.id.employee_title);
        ivBack = findViewById(R.id.title_back);
        itemEmployeeNum = findViewById(R.id.edit_employee_number);
        itemEmployeeDeptname = findViewById(R.id.edit_employee_deptname);
        itemEmployeeZhiji = findViewById(R.id.edit_employee_zhiji);
        itemEmployeeName = findViewById(R.id.edit_employee_name);
        itemEmployeeIdType = findViewById(R.id.edit_employee_idtype);
        itemEmployeeZjnum = findViewById(R.id.edit_employee_cerno);
        itemEmployeeTel = findViewById(R.id.edit_employee_tel);
        itemEmployeeApprove = findViewById(R.id.edit_employee_approve);
        tvSubmit = findViewById(R.id.edit_employee_sure);

        deptnameIv = findViewById(R.id.edit_emp_deptname_iv);
        levelIv = findViewById(R.id.edit_emp_level_iv);
        approveIv = findViewById(R.id.edit_emp_approve_iv);

        flZj = findViewById(R.id.fl_zhengjian);
        tvDescInfo = findViewById(R.id.tv_desc_info);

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

        itemEmployeeTel.setNumOfEditText();

        if (mFlag) {
            titleView.setTitle("更换信息");
            tvDescInfo.setText(R.string.common_edit_emp_from_book_notice);
            itemEmployeeIdType.setOnClickListener(this);
            itemEmployeeDeptname.setNoEdit();
            itemEmployeeZhiji.setNoEdit();
            itemEmployeeApprove.setNoEdit();
            deptnameIv.setVisibility(View.GONE);
            levelIv.setVisibility(View.GONE);
            approveIv.setVisibility(View.GONE);
            flBirthday.setVisibility(View.GONE);
            flExpiryDate.setVisibility(View.GONE);
            flPlaceOfIssue.setVisibility(View.GONE);
            flGender.setVisibility(View.GONE);
            flGuoJi.setVisibility(View.GONE);
            tvSubmit.setText("更换");
        } else {
            titleView.setTitle("编辑员工信息");
            tvDescInfo.setText(R.string.common_edit_emp_notice);
            itemEmployeeDeptname.setOnClickListener(this);
            itemEmployeeZhiji.setOnClickListener(this);
            itemEmployeeIdType.setOnClickListener(this);
            itemEmployeeApprove.setOnClickListener(this);
            deptnameIv.setVisibility(View.VISIBLE);
            levelIv.setVisibility(View.VISIBLE);
            approveIv.setVisibility(View.VISIBLE);
            flBirthday.setVisibility(View.VISIBLE);
            flExpiryDate.setVisibility(View.VISIBLE);
            flPlaceOfIssue.setVisibility(View.VISIBLE);
            flGender.setVisibility(View.VISIBLE);
            flGuoJi.setVisibility(View.VISIBLE);
            tvSubmit.setText("保存");
        }
    }

    /**
     * Registers the clicks common to both modes. The department, rank, approver and ID type clicks
     * are registered in initView, according to the mode.
     */
    @Override
    protected void initListener() {
        tvSubmit.setOnClickListener(this);
        flBirthday.setOnClickListener(this);
        flExpiryDate.setOnClickListener(this);
        flGuoJi.setOnClickListener(this);
        flPlaceOfIssue.setOnClickListener(this);
        flGender.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    /**
     * Reads the user to edit and the mode flags; every extra is optional. A missing "bean" leaves
     * userBean null, so setViews fills nothing and the submit button does nothing.
     */
    @Override
    protected void initData() {
        Intent in = getIntent();
        userBean = (UserBean) in.getSerializableExtra("bean");
        mFlag = in.getBooleanExtra("bookFlag", false);
        fromNewHotel = in.getBooleanExtra("newHotel", false);
        fromContactListsPage = in.getBooleanExtra("fromContactListsPage", false);
    }

    /**
     * Fills the fields from userBean and sets visibility again, this time per certificate type as
     * well as per mode. The response of getEmpCertInfo later overwrites name, type, number and the
     * extra fields with the matching server certificate.
     */
    @Override
    protected void setViews() {
        certLists = new ArrayList<>();
        if (userBean != null) {
            itemEmployeeNum.setContent(userBean.getAccno());
            itemEmployeeDeptname.setContent(userBean.getDeptname());
            itemEmployeeZhiji.setContent(userBean.getZhiweiname());
            // Shows a placeholder when no approver is configured. save() only checks that this
            // field is non-empty, so the placeholder passes that check.
            itemEmployeeApprove.setContent(TextUtils.isEmpty(userBean.getApprovenames()) ? "暂未配置审批人" : userBean.getApprovenames());
            if (fromNewHotel) {
                itemEmployeeName.setContent(userBean.getName());
                itemGuoJi.setContent(userBean.getGuoji());
            } else {
                itemEmployeeName.setContent(userBean.getCertName());
            }
            // Toggling the name language stores the result in the current certificate entry, which
            // setEmployeeCertInfo sends as its Chinese flag. This needs certLists to hold an entry
            // at mPosition.
            itemEmployeeName.getRightIcon().setOnClickListener(new OnMultiTypeListener() {
                @Override
                public void onOneClick(View v) {
                    super.onOneClick(v);
                    certLists.get(mPosition).setChinese(itemEmployeeName.toggleRight());
                }
            });

            // The title icon and the title text both open the certificate name rules page.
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

            itemBirthday.setContent(userBean.getBirthday());
            itemEmployeeIdType.setContent(userBean.getCerttypeName());
            itemEmployeeZjnum.setContent(userBean.getCertno());
            itemEmployeeTel.setContent(userBean.getMobile());
            itemEmail.setContent(userBean.getEmail());
            zhijiValue = userBean.getZhiwei();
            certype = userBean.getCerttype();
            deptId = userBean.getDeptid();
            // An empty id list becomes "0". That value is sent unchanged as "approves" if the
            // approver is not picked again.
            approveId = TextUtils.isEmpty(userBean.getApproveids()) ? "0" : userBean.getApproveids();
            // The name starts read-only. showPickerDialog unlocks it only for a certificate entry
            // without an id.
            itemEmployeeName.setNoEdit();
            // Booking mode locks the certificate number and hides the extra certificate fields. A
            // hotel guest also loses the certificate area and the notice, but gets the nationality
            // field.
            if (mFlag) {
                itemEmployeeZjnum.setNoEdit();
                flBirthday.setVisibility(View.GONE);
                flExpiryDate.setVisibility(View.GONE);
                flPlaceOfIssue.setVisibility(View.GONE);
                flGender.setVisibility(View.GONE);
                if (fromNewHotel) {
                    flZj.setVisibility(View.GONE);
                    itemEmployeeZjnum.setVisibility(View.GONE);
                    flGuoJi.setVisibility(View.VISIBLE);
                    tvDescInfo.setVisibility(View.GONE);
                } else {
                    flZj.setVisibility(View.VISIBLE);
                    itemEmployeeZjnum.setVisibility(View.VISIBLE);
                    flGuoJi.setVisibility(View.GONE);
                    tvDescInfo.setVisibility(View.VISIBLE);
                }

            } else {
                flZj.setVisibility(View.VISIBLE);
                itemEmployeeZjnum.setVisibility(View.VISIBLE);

                // Certificate type "1" needs none of the extra fields, so they are hidden and
                // cleared, which keeps stale values out of the CrmEmployeeCert.
                if ("1".equalsIgnoreCase(userBean.getCerttype())) {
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
                } else {
                    flBirthday.setVisibility(View.VISIBLE);
                    flExpiryDate.setVisibility(View.VISIBLE);
                    flPlaceOfIssue.setVisibility(View.VISIBLE);
                    flGender.setVisibility(View.VISIBLE);
                    flGuoJi.setVisibility(View.VISIBLE);
                }
            }
        }
        // Gender options are built even when userBean is null, so the gender picker always has
        // rows.
        initTypes();
    }

    /**
     * 初始化性别类型
     */
    private void initTypes() {
        // Display text is paired with the code stored on the certificate; setEmployeeCertInfo maps
        // the text back to M or F.
        genderLists = new ArrayList<>();
        genderLists.add(new SelectionBean("男", "M"));
        genderLists.add(new SelectionBean("女", "F"));
    }

    /**
     * Hotel guests are not loaded from the certificate service, so certLists stays empty for them.
     */
    @Override
    protected void getData() {
        if (!fromNewHotel) {
            getEmpCertInfo();
        }
    }

    /**
     * Fetches all certificates of the employee and shows the one whose type equals the user's
     * current type. The request body is the JSON of empid and cid, signed by
     * CommonRequestParams.getSign over that same JSON. An empty list or any failure clears the
     * certificate fields, while a response without data leaves the screen as it is.
     */
    private void getEmpCertInfo() {
        Map<String, String> map = new HashMap<>();
        // Without a user, both ids are sent as empty strings.
        map.put("empid", userBean != null ? String.valueOf(userBean.getId()) : "");
        map.put("cid", userBean != null ? String.valueOf(userBean.getCompanyid()) : "");
        String empJson = AppUtils.dataToJson(map);
        RxRetrofitManager.getInstance().setTag("getEmpCertInfo")
                .getApiService().getEmpCertInfoOfUpdateEmp(empJson, "xinglvand", CommonRequestParams.getSign(empJson))
                .compose(RxTransformer.<BaseResponseBean<EmpAllCertInfoBean>>transformer())
                .subscribe(new RxObserver<BaseResponseBean<EmpAllCertInfoBean>>(context, false) {
                    @Override
                    public void onSuccess(BaseResponseBean<EmpAllCertInfoBean> responseBean) {
                        EmpAllCertInfoBean infoBean = responseBean.getData();
                        if (infoBean != null) {
                            // Replaces the list outright, so later certLists.get calls in the name
                            // toggle, the picker and the save path see server entries. A null list
                            // here leads to resetViews below.
                            certLists = infoBean.getCertModelList();
                            if (certLists != null && certLists.size() > 0) {
                                if (EditEmployeeInfoActivity.this.userBean != null) {
                                    // Every entry with the same type rewrites the fields and
                                    // mPosition, so with duplicate types the last one wins. With
                                    // no match, mPosition keeps its earlier value, which is 0 on
                                    // the first load.
                                    for (int i = 0; i < certLists.size(); i++) {
                                        if (!TextUtils.isEmpty(certLists.get(i).getCerttype()) && certLists.get(i).getCerttype().equals(EditEmployeeInfoActivity.this.userBean.getCerttype())) {
                                            EmpAllCertInfoBean.CertModelListBean certification = certLists.get(i);
                                            mPosition = i;
                                            itemEmployeeName.setContent(certification.getUsername());
                                            itemEmployeeIdType.setContent(certification.getCerttypeName());
                                            itemEmployeeZjnum.setContent(certification.getCertificate());
                                            itemBirthday.setContent(!TextUtils.isEmpty(certification.getBirthday()) ? certification.getBirthday() : "");
                                            itemExpiryDate.setContent(!TextUtils.isEmpty(certification.getPassportdate()) ? certification.getPassportdate() : "");
                                            itemGuoJi.setContent(!TextUtils.isEmpty(certification.getGuoji()) ? certification.getGuoji() : "");
                                            itemPlaceOfIssue.setContent(!TextUtils.isEmpty(certification.getPlaceIssue()) ? certification.getPlaceIssue() : "");
                                            itemGender.setContent(!TextUtils.isEmpty(certification.getSex()) ? "M".equals(certification.getSex()) ? "男" : "女" : "");
                                            if (mFlag) {
                                                itemEmployeeZjnum.setNoEdit();
                                            }
                                        }
                                    }
                                    // Only a certificate that already has a number gets its saved
                                    // language applied, its bilingual switch shown or hidden, and
                                    // the name locked. An entry without a number leaves the name
                                    // field as it was.
                                    if (!TextUtils.isEmpty(certLists.get(mPosition).getCertificate())) {
                                        if (certLists.get(mPosition).getChinese()!=itemEmployeeName.isCN()){
                                            itemEmployeeName.toggleRight();
                                        }
                                        if (certLists.get(mPosition).isBilingualism()) {
                                            itemEmployeeName.getRightIcon().setVisibility(View.VISIBLE);
                                        } else {
                                            itemEmployeeName.getRightIcon().setVisibility(View.GONE);
                                        }
                                        itemEmployeeName.setNoEdit();
                                    }
                                }
                            } else {
                                // A successful response with no certificates clears the form
                                // instead of keeping the values from setViews.
                                resetViews();
                            }
                        }
                    }

                    // Failures and errors clear the certificate fields the same way.
                    @Override
                    public void onFailed(BaseResponseBean<EmpAllCertInfoBean> bean) {
                        super.onFailed(bean);
                        resetViews();
                    }

                    @Override
                    public void onErrors(@NonNull Throwable e) {
                        super.onErrors(e);
                        resetViews();
                    }
                });
    }

    /**
     * Empties every certificate-related field but leaves department, rank, approver, phone and
     * email untouched. save() then rejects the form at the empty name check.
     */
    private void resetViews() {
        itemEmployeeName.setContent("");
        itemEmployeeIdType.setContent("");
        itemEmployeeZjnum.setContent("");
        itemBirthday.setContent("");
        itemExpiryDate.setContent("");
        itemGuoJi.setContent("");
        itemPlaceOfIssue.setContent("");
        itemGender.setContent("");
    }

    /**
     * Returns a new list of the entries whose id is not null, keeping their order; the input list
     * is only read.
     */
    private List<EmpAllCertInfoBean.CertModelListBean> getHaveId(List<EmpAllCertInfoBean.CertModelListBean> list) {
        List<EmpAllCertInfoBean.CertModelListBean> tempList = new ArrayList<>();
        for (EmpAllCertInfoBean.CertModelListBean certModelListBean : list) {
            if (certModelListBean.getId() != null) {
                tempList.add(certModelListBean);
            }
        }
        return tempList;
    }

    /**
     * Routes every click. The department, rank, approver and ID type cases only fire for views
     * whose listener initView registered in the current mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_employee_deptname:
                // Request code 60 pairs with result code 59 in onActivityResult.
                Intent intent = new Intent(this, DeptnameActivity.class);
                startActivityForResult(intent, 60);
                break;
            case R.id.edit_employee_zhiji:
                requestZhiji();
                break;
            case R.id.edit_employee_approve:
                Intent i = new Intent(this, ApproveLevelActivity.class);
                // Request code 61 passes the previous selection and ids so the approver screen can
                // show them.
                i.putExtra("approveLists", (Serializable) checkApproveLists);
                i.putExtra("approveIds", approveId);
                startActivityForResult(i, 61);
                break;
            case R.id.edit_employee_sure:
                if (userBean != null) {
                    save();
                }
                break;
            case R.id.edit_employee_idtype:
                showPickerDialog();
                break;
            case R.id.title_back:
                showDialogWhenBack();
                break;
            case R.id.fl_birthday:
                getTime(itemBirthday);
                break;
            case R.id.fl_expiry_date:
                getTime(itemExpiryDate);
                break;
            case R.id.fl_gender:
                getGenderDialog();
                break;
            case R.id.fl_guoji:
                // Nationality and place of issue share CountriesActivity and are told apart only
                // by the request code.
                Intent in = new Intent(context, CountriesActivity.class);
                startActivityForResult(in, RESULT_CODE_NATIONALITY);
                break;
            case R.id.fl_place_of_issue:
                Intent it = new Intent(context, CountriesActivity.class);
                startActivityForResult(it, RESULT_CODE_PLACE_OF_ISSUE);
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast. It then either saves
     * locally (booking mode) or submits to the server. Department, rank and approver are checked
     * even in booking mode, where they are read-only and come from the user.
     */
    private void save() {
        String zjnum = itemEmployeeZjnum.getContent().trim();
        String tel = itemEmployeeTel.getContent().trim();
        String email = itemEmail.getContent().trim();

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
        // Hotel guests have no certificate area, so an empty number is allowed for them.
        if (!fromNewHotel) {
            if (TextUtils.isEmpty(zjnum)) {
                ToastUtils.showTextToast("请输入证件号码");
                return;
            }
        }

        if (!TextUtils.isEmpty(tel)) {
            // A non-empty phone must be exactly 11 digits starting with 1: a 1 followed by ten
            // digits passes, while ten digits in all or a leading 2 fails. An empty phone is
            // allowed.
            String phoneRegex = "^[1]\\d{10}$";
            if (!Pattern.matches(phoneRegex, tel)) {
                ToastUtils.showTextToast("输入的手机号码格式不正确");
                return;
            }
        }
        if (!TextUtils.isEmpty(email)) {
            // A non-empty email needs a local part of letters, digits, _, . or -, then an @, then
            // one or more dot-separated domain labels, ending in a label of 2 to 6 letters or
            // digits. An empty email is allowed.
            String emailRegex = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";
            if (!Pattern.matches(emailRegex, email)) {
                ToastUtils.showTextToast("输入的邮箱格式不正确");
                return;
            }
        }

        // Booking mode changes only the in-memory user. Hotel guests get name and nationality;
        // others get certificate name, type and number, plus the type name and birthday of the
        // selected certificate when mPosition is in range.
        if (mFlag) {
            if (fromNewHotel) {
                userBean.setName(itemEmployeeName.getContent().trim());
                userBean.setGuoji(itemGuoJi.getContent().trim());
            } else {
                userBean.setCertName(itemEmployeeName.getContent().trim());
                userBean.setCerttype(certype);
                userBean.setCertno(zjnum);
                if (!certLists.isEmpty() && mPosition < certLists.size()) {
                    userBean.setCerttypeName(certLists.get(mPosition).getCerttypeName());
                    userBean.setBirthday(certLists.get(mPosition).getBirthday());
                }
            }
            userBean.setMobile(itemEmployeeTel.getContent().trim());
            userBean.setEmail(itemEmail.getContent().trim());
            // Replaces every cached user with the same id in place, keeping the list order, and
            // writes the whole list back after each replacement. With no cache or no match,
            // nothing is stored.
            List<UserBean> localUserByScid = SpUtil.getObject(context, new TypeToken<List<UserBean>>() {
            }.getType());
            if (localUserByScid != null && localUserByScid.size() > 0) {
                for (int i = 0; i < localUserByScid.size(); i++) {
                    if (localUserByScid.get(i).getId() == userBean.getId()) {
                        localUserByScid.remove(i);
                        localUserByScid.add(i, userBean);
                        SpUtil.putObject(context, localUserByScid, new TypeToken<List<UserBean>>() {
                        }.getType());
                    }
                }
            }
            // Listeners receive the edited user with its id as a string, and the screen then
            // closes without any server call.
            EventBus.getDefault().post(new OrderEmpEvent(userBean, String.valueOf(userBean.getId())));
            finish();
        } else {
            requestEditSubmit();
        }
    }

    /**
     * Submits the form and the certificate to the server and handles the response code. cid and
     * loginuserid come from the logged-in user stored by SpUtil, not from the edited employee.
     * After a birthday conflict (411) it calls itself again once the user picks a row, with
     * isBrithDayFlag set.
     */
    private void requestEditSubmit() {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", SpUtil.getObject(context, UserBean.class).getCompanyid());
        map.put("loginuserid", SpUtil.getObject(context, UserBean.class).getId());
        map.put("accno", itemEmployeeNum.getContent().trim());
        map.put("deptid", deptId);
        map.put("zhiwei", zhijiValue);
        // The name comes from userBean, not from the name field; the edited name travels only
        // inside the certificate, as username.
        map.put("name", userBean.getName());
        map.put("certtype", certype);
        map.put("certno", itemEmployeeZjnum.getContent().trim());
        map.put("mobile", itemEmployeeTel.getContent().trim());
        map.put("empid", userBean.getId());
        // A null approver id returned by ApproveLevelActivity is sent as an empty string.
        map.put("approves", !TextUtils.isEmpty(approveId) ? approveId : "");
        map.put("email", itemEmail.getContent().trim());
        map.put("cert", setEmployeeCertInfo());
        RetrofitUtil.getAddOrEditEmpInfo(context, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean responseBean, int code, String msg, Object obj) {
                // On success the returned JSON is parsed as a UserBean. Cached copies are updated
                // and an OrderEmpEvent is posted before closing. The screen closes even when the
                // data parses to null.
                if (code == 200) {
                    ToastUtils.showTextToast("保存成功");
                    String data = responseBean.getData();
                    UserBean savedUser = new Gson().fromJson(data, UserBean.class);
                    if (savedUser != null) {
                        if (savedUser.getId() == SpUtil.getObject(context, UserBean.class).getId()) {
                            //这儿修改自己资料 那么修改本地保存的个人信息
                            SpUtil.putObject(context, savedUser);
                        }
                        // Same in-place replacement by id as in save(), but using the server's
                        // version of the user.
                        List<UserBean> localUserByScid = SpUtil.getObject(context, new TypeToken<List<UserBean>>() {
                        }.getType());
                        if (localUserByScid != null && localUserByScid.size() > 0) {
                            for (int i = 0; i < localUserByScid.size(); i++) {
                                if (localUserByScid.get(i).getId() == savedUser.getId()) {
                                    localUserByScid.remove(i);
                                    localUserByScid.add(i, savedUser);
                                    SpUtil.putObject(context, localUserByScid, new TypeToken<List<UserBean>>() {
                                    }.getType());
                                }
                            }
                        }
                        EventBus.getDefault().post(new OrderEmpEvent(savedUser, String.valueOf(savedUser.getId())));
                    }
                    finish();
                } else if (code == 410) {
                    // Code 410 offers a dialog with a call button instead of saving.
                    showDialog();
                } else if (code == 499) {
                    // Codes 499, 498 and 202 show the server's message and keep the screen open
                    // for changes.
                    ToastUtils.showTextToast(msg);
                } else if (code == 498) {
                    ToastUtils.showTextToast(msg);
                } else if (code == 202) {
                    ToastUtils.showTextToast(msg);
                } else if (code == 411) {
                    // Code 411: the data is a list of users whose certificates carry other
                    // birthdays. Each becomes a row of type name and birthday, followed by a row
                    // for the certificate being edited. Picking a row resubmits.
                    System.out.println(responseBean.getData());
                    ArrayList<UserBean> userBeans = new Gson().fromJson(responseBean.getData(), new TypeToken<ArrayList<UserBean>>() {
                    }.getType());
                    // createDialog builds the dialog with the old items. The fresh list is set
                    // right after, and the row binder is registered before showing.
                    createDialog();
                    dialog.setTitleName("出生日期不一致,请选择正确日期");
                    items = new Items();
                    for (UserBean userBean : userBeans) {
                        items.add(new IdCardType(userBean.getCerttypeName(), userBean.getBirthday()));
                    }
                    items.add(new IdCardType("（正在编辑的证件）" + itemEmployeeIdType.getContent(), itemBirthday.getContent().trim()));
                    dialog.setItems(items);
                    dialog.getAdapter().register(IdCardType.class, new IdCardTypeShowViewBinder(new OnItemClick() {
                        @Override
                        public void onClick(Object data) {
                            // Marks that the birthday was chosen from the conflict list. It then
                            // writes the picked row into the birthday field, resubmits and closes
                            // the dialog.
                            isBrithDayFlag = "1";
                            IdCardType idCardType = (IdCardType) data;
                            itemBirthday.setContent(idCardType.getName().trim());
                            requestEditSubmit();
                            dialog.dismiss();
                        }
                    }));
                    dialog.showDialog();
                } else {
                    ToastUtils.showTextToast("保存失败");
                }
                return true;
            }

            @Override
            public boolean onFailed(Throwable throwable) {
                return false;
            }
        });
    }

    /**
     * 设置更新使用的证件信息
     */
    private CrmEmployeeCert setEmployeeCertInfo() {
        // Builds the certificate from the visible fields, taking the company id from the logged-in
        // user and the employee id from userBean, and always marks it as the default certificate.
        CrmEmployeeCert employeeCert = new CrmEmployeeCert();
        employeeCert.setCompanyid((long) SpUtil.getObject(context, UserBean.class).getCompanyid());
        employeeCert.setEmpid((long) userBean.getId());
        employeeCert.setCerttype(certype);
        employeeCert.setCertificate(itemEmployeeZjnum.getContent().trim());
        // Type "1" always sends 中国 as nationality and an empty expiry date, whatever the hidden
        // fields hold.
        employeeCert.setGuoji(("1".equals(certype)) ? "中国" : itemGuoJi.getContent().trim());
        employeeCert.setIsdefault(1);
        employeeCert.setPassportdate(("1".equals(certype)) ? "" : itemExpiryDate.getContent().trim());
        employeeCert.setUsername(itemEmployeeName.getContent().trim());
        employeeCert.setBirthday(itemBirthday.getContent().trim());
        employeeCert.setPlaceIssue(itemPlaceOfIssue.getContent().trim());
        // Maps the shown gender back to its code: 男 becomes M, 女 becomes F, and anything else,
        // including empty text, becomes an empty string.
        employeeCert.setSex("男".equals(itemGender.getContent()) ? "M" : "女".equals(itemGender.getContent()) ? "F" : "");
        //证件列表未取到(如从酒店列表过来)时按页面所示保存
        boolean hasCert = certLists != null && mPosition < certLists.size();
        // With a fetched entry, the language flag comes from that entry, which the name toggle
        // keeps current. Otherwise it comes from the name field itself.
        employeeCert.setChinese(hasCert ? certLists.get(mPosition).getChinese() : itemEmployeeName.isCN());
        employeeCert.setFlag(isBrithDayFlag);
        // Entries without an id, and the fallback case with no list, send a null id.
        employeeCert.setId(hasCert ? certLists.get(mPosition).getId() : null);
        employeeCert.setCerttypeName(hasCert ? certLists.get(mPosition).getCerttypeName() : itemEmployeeIdType.getContent());
        return employeeCert;
    }

    /**
     * Shown for response code 410. The left button only closes the dialog; the right one dials the
     * number in R.string.callPhone through AppUtils.callPhone.
     */
    private void showDialog() {
        DialogUtil.showDialog(context, "提示", "取消", "拨打", Utils.getString(R.string.not_support_children), new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                AppUtils.callPhone(context, Utils.getString(R.string.callPhone));
            }
        });
    }

    /**
     * Loads the company's ranks and opens the picker on the current one. Nothing opens when the
     * code is not 200, when the data is the text "null", or when the list is empty.
     */
    private void requestZhiji() {
        Map<String, String> jsonObject = new HashMap<>();
        jsonObject.put("cid", String.valueOf(SpUtil.getObject(context, UserBean.class).getCompanyid()));
        RetrofitUtil.getZhijiByCompany(context, AppUtils.getJson(jsonObject), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean responseBean, int code, String msg, Object obj) {
                if (code == 200 && !responseBean.getData().equals("null")) {
                    Gson gson = new Gson();
                    lists = gson.fromJson(responseBean.getData(), new TypeToken<List<AddEmpZhijiBean>>() {
                    }.getType());
                    if (lists != null && lists.size() > 0) {
                        // Preselects the first rank whose name equals the shown rank. Without a
                        // match, zhijiPosition keeps its previous value.
                        for (int i = 0; i < lists.size(); i++) {
                            if (lists.get(i).getName().equals(itemEmployeeZhiji.getContent())) {
                                zhijiPosition = i;
                                break;
                            }
                        }
                        setPop(lists);
                    }

                }
                return false;
            }

            @Override
            public boolean onFailed(Throwable throwable) {
                return false;
            }
        });
    }

    /**
     * The confirmed row updates the index, the shown name and the rank code. Multi-select
     * confirmation is ignored.
     */
    private void setPop(List<AddEmpZhijiBean> lists) {
        DialogUtil.showExpandablePickDialog(this, "员工职级", zhijiPosition, lists, new MyPickerView.OnPickerViewSure() {
            @Override
            public void onSingleSureClick(int position) {
                zhijiPosition = position;
                itemEmployeeZhiji.setContent(lists.get(position).getName());
                zhijiValue = lists.get(position).getValue();
            }

            @Override
            public void onMultiSureClick(List<Integer> positions) {

            }
        });
    }

    /**
     * Preselects the gender whose text matches the field, then stores the confirmed text.
     * setEmployeeCertInfo converts it back to M or F when saving.
     */
    private void getGenderDialog() {
        for (int i = 0; i < genderLists.size(); i++) {
            if (genderLists.get(i).getName().equals(itemGender.getContent())) {
                genderPosition = i;
                break;
            }
        }
        DialogUtil.showExpandablePickDialog(this, "性别", genderPosition, genderLists, new MyPickerView.OnPickerViewSure() {
            @Override
            public void onSingleSureClick(int position) {
                genderPosition = position;
                itemGender.setContent(genderLists.get(position).getName());
            }

            @Override
            public void onMultiSureClick(List<Integer> positions) {

            }
        });
    }

    /**
     * Lets the user switch certificates and refreshes every dependent field, preselecting the
     * entry whose type name matches the shown type. In booking mode an entry without a number is
     * rejected with a notice and nothing changes. Otherwise mPosition, certype, name, number and
     * the extra fields follow the chosen entry.
     */
    private void showPickerDialog() {
        // No list, as for hotel guests or after a failed fetch, means no picker.
        if (certLists == null || certLists.size() == 0) {
            return;
        }
        for (int i = 0; i < certLists.size(); i++) {
            if (certLists.get(i).getCerttypeName().equals(itemEmployeeIdType.getContent())) {
                mPosition = i;
                break;
            }
        }
        DialogUtil.showExpandablePickDialog(this, "证件类型", mPosition, certLists, new MyPickerView.OnPickerViewSure() {
            @Override
            public void onSingleSureClick(int position) {
                if (TextUtils.isEmpty(certLists.get(position).getCertificate()) && mFlag) {
                    DialogUtil.showDialog(context, "温馨提示", "知道了", "", "暂未维护" + certLists.get(position).getCerttypeName() + "证件信息，请联系您的差旅负责人", null);
                } else {
                    mPosition = position;
                    EmpAllCertInfoBean.CertModelListBean certification = certLists.get(position);
                    certype = certLists.get(position).getCerttype();
                    itemEmployeeIdType.setContent(certLists.get(position).getCerttypeName());
                    itemEmployeeName.setContent(certLists.get(position).getUsername());
                    // Entries with an id keep the name read-only; entries without one let the user
                    // type it.
                    if (certification.getId() != null) {
                        itemEmployeeName.setNoEdit();
                    } else {
                        itemEmployeeName.setEdit();
                    }
                    itemEmployeeZjnum.setContent(certLists.get(position).getCertificate());
                    if (mFlag)
                        itemEmployeeZjnum.setNoEdit();

                    // Type "1" hides and clears the extra fields, and switches the name to Chinese
                    // mode if it was not already.
                    if ("1".equalsIgnoreCase(certype)) {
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
                        if (!itemEmployeeName.isCN()) {
                            itemEmployeeName.toggleRight();
                        }
                    } else {
                        // Booking mode never shows the extra fields, so they are cleared for other
                        // types too. Edit mode shows them filled from the entry, with empty text
                        // where a value is missing and the sex code mapped M to 男 and any other
                        // non-empty code to 女.
                        if (mFlag) {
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
                        } else {
                            flBirthday.setVisibility(View.VISIBLE);
                            flExpiryDate.setVisibility(View.VISIBLE);
                            flPlaceOfIssue.setVisibility(View.VISIBLE);
                            flGender.setVisibility(View.VISIBLE);
                            flGuoJi.setVisibility(View.VISIBLE);
                            String birthday = certLists.get(position).getBirthday();
                            String passportdate = certLists.get(position).getPassportdate();
                            String guoji = certLists.get(position).getGuoji();
                            String placeIssue = certLists.get(position).getPlaceIssue();
                            String sex = certLists.get(position).getSex();
                            itemBirthday.setContent(TextUtils.isEmpty(birthday) ? "" : birthday);
                            itemExpiryDate.setContent(TextUtils.isEmpty(passportdate) ? "" : passportdate);
                            itemGuoJi.setContent(TextUtils.isEmpty(guoji) ? "" : guoji);
                            itemPlaceOfIssue.setContent(TextUtils.isEmpty(placeIssue) ? "" : placeIssue);
                            itemGender.setContent(!TextUtils.isEmpty(sex) ? "M".equals(sex) ? "男" : "女" : "");
                        }
                    }

                    // Both branches toggle until the name's language matches the entry's
                    // getChinese(). The Chinese switch made above for type "1" is therefore undone
                    // when that entry's flag says otherwise.
                    if (certLists.get(position).isBilingualism()) {
                        if (certLists.get(position).getChinese() != itemEmployeeName.isCN()) {
                            itemEmployeeName.toggleRight();
                        }
                    } else {
                        if (itemEmployeeName.isCN() != certLists.get(position).getChinese()) {
                            itemEmployeeName.toggleRight();
                        }
                    }
                    // An entry with a number hides the language switch. One without a number shows
                    // it only for bilingual entries and toggles the name to match isChinese().
                    // mPosition equals position here, since it was just assigned.
                    if (!TextUtils.isEmpty(certLists.get(mPosition).getCertificate())) {
                        itemEmployeeName.getRightIcon().setVisibility(View.GONE);
                    } else {
                        itemEmployeeName.getRightIcon().setVisibility(certLists.get(position).isBilingualism() ? View.VISIBLE : View.GONE);
                        if (certLists.get(position).isChinese() != itemEmployeeName.isCN()) {
                            itemEmployeeName.toggleRight();
                        }
                    }
                }
            }

            @Override
            public void onMultiSureClick(List<Integer> positions) {

            }
        });
    }

    /**
     * Handles the pickers started from onClick. Result 59 carries a department (request 60) or
     * approvers (request 61); result 68 carries a County for nationality or place of issue. Other
     * result codes, such as a cancelled picker, change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 59) {
            if (requestCode == 60) {
                String deptname = data.getStringExtra("deptname");
                // A missing "deptid" extra gives 0.
                deptId = data.getIntExtra("deptid", 0);
                itemEmployeeDeptname.setContent(deptname);
            } else if (requestCode == 61) {
                approveName = data.getStringExtra("approveName");
                // approveId and checkApproveLists are both kept, so the next approver pick starts
                // from this choice and the save sends these ids.
                approveId = data.getStringExtra("approveId");
                checkApproveLists = (List<ApproveLevelEmpBean.ListBean>) data.getSerializableExtra("selectedList");
                itemEmployeeApprove.setContent(approveName);
            }
        } else if (resultCode == 68) {
            // Both country requests store the Chinese country name, not a code.
            Bundle bundle = data.getBundleExtra("bundle");
            if (requestCode == RESULT_CODE_NATIONALITY) {
                County county = (County) bundle.getSerializable("county");
                itemGuoJi.setContent(county.getCountryNameCn());
            } else if (requestCode == RESULT_CODE_PLACE_OF_ISSUE) {
                County county = (County) bundle.getSerializable("county");
                itemPlaceOfIssue.setContent(county.getCountryNameCn());
            }
        }
    }

    /**
     * Opens a date picker and writes the choice into the given field as yyyyMMdd: eight digits
     * with no separators, the form in which birthday and expiry are saved.
     */
    private void getTime(final ItemView itemView) {
        new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                itemView.setContent(TimeUtils.date2Format(date, "yyyyMMdd"));
            }
        }).build().show();
    }

    /**
     * Only booking mode asks before leaving. It compares the current values with the ones the user
     * arrived with and asks for confirmation only when something differs. Edit mode closes at once
     * and discards edits.
     */
    private void showDialogWhenBack() {
        if (mFlag) {
            String name = itemEmployeeName.getContent().trim();
            String zjnum = itemEmployeeZjnum.getContent().trim();
            String tel = itemEmployeeTel.getContent().trim();
            String email = itemEmail.getContent().trim();
            if (fromNewHotel) {
                //根据用户有修改的内容,提示保存或者直接finish当前页面
                if (name.equals(userBean.getName()) && itemGuoJi.getContent().equals(userBean.getGuoji()) && tel.equals(userBean.getMobile()) && email.equals(userBean.getEmail())) {
                    finish();
                } else {
                    DialogUtil.showDialog(this, "温馨提示", "取消", "确定", "信息有变动，确定不保存吗？", new MyDialog.OnButtonClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            finish();
                        }
                    });
                }
            } else {
                // Compares certificate name, type name, number, phone and email. A null original
                // value never equals the text, since String.equals(null) is false, so such a field
                // always counts as changed.
                if (name.equals(userBean.getCertName()) && itemEmployeeIdType.getContent().equals(userBean.getCerttypeName()) && zjnum.equals(userBean.getCertno()) && tel.equals(userBean.getMobile()) && email.equals(userBean.getEmail())) {
                    finish();
                } else {
                    DialogUtil.showDialog(this, "温馨提示", "取消", "确定", "信息有变动，确定不保存吗？", new MyDialog.OnButtonClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            finish();
                        }
                    });
                }
            }
        } else {
            finish();
        }
    }

    /**
     * The back key, on its first key-up only, goes through the same check as the title back button
     * and is consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showDialogWhenBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Builds the bottom dialog over the shared adapter and the current items, with a default
     * title. The 411 handler overrides the title and items before showing it.
     */
    private void createDialog() {
        dialog = new RecyclerBottomDialog.Builder(context)
                .setItems(items)
                .setAdapter(adapter)
                .setTitleName("请选择证件类型")
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_employee_info;
    }
}
