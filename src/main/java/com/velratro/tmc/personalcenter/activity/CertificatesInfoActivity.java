/*
 * Creates or edits one identity document for the signed-in user and sends it to the server.
 * initData reads an optional "bundle" extra that can hold the certificate being edited and a JSON
 * list of the user's other certificates, fills the ItemView rows, then starts loading the
 * document-type list. initView wires rows to date pickers, bottom dialogs and a country chooser,
 * and they all write into the shared certificate field. Saving rejects a type already held by
 * another listed certificate, then validates name and number before posting; a 411 reply offers a
 * birth-date choice and posts again.
 */
package com.velratro.tmc.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.common.CountriesActivity;
import com.velratro.tmc.common.bean.County;
import com.velratro.tmc.common.dialog.IdCardType;
import com.velratro.tmc.common.dialog.IdCardTypeShowViewBinder;
import com.velratro.tmc.common.dialog.IdCardTypeViewBinder;
import com.velratro.tmc.common.dialog.RecyclerBottomDialog;
import com.velratro.tmc.net.RxObserver;
import com.velratro.tmc.net.RxRetrofitManager;
import com.velratro.tmc.net.RxTransformer;
import com.velratro.tmc.net.bean.Request;
import com.velratro.tmc.net.cancle.ApiCancleManager;
import com.velratro.tmc.personalcenter.bean.Certificate;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.CommonRequestParams;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.OnMultiTypeListener;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.TimeUtils;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.utils.interfaces.OnItemClick;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyDialog;
import com.velratro.tmc.views.TitleView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Date;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 证件信息
 */
public class CertificatesInfoActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TitleView titleTv;
    @BindView(R.id.id_card_type_item)
    ItemView idCardTypeItem;
    @BindView(R.id.id_card_name_item)
    ItemView idCardNameItem;
    @BindView(R.id.id_card_item)
    ItemView idCardItem;
    @BindView(R.id.brith_date_item)
    ItemView brithDateItem;
    @BindView(R.id.sex_item)
    ItemView sexItem;
    @BindView(R.id.nationality_item)
    ItemView nationalityItem;
    @BindView(R.id.place_of_issue_item)
    ItemView placeOfIssueItem;
    @BindView(R.id.id_card_validity_item)
    ItemView idCardValidityItem;
    @BindView(R.id.set_defult_btn)
    TextView setDefultBtn;
    @BindView(R.id.save_btn)
    Button saveBtn;

    /**
     * Key of the document type shown when the screen opens; "1" is both the default and the key
     * for which the five extra rows are hidden. It is set only in initData, and getIdCardTypes
     * compares server keys against it to tick the matching entry.
     */
    private String type = "1";//保存证件类型

    /**
     * One adapter is shared by every dialog that createDialog builds; the handlers give items a
     * fresh list before filling each dialog.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();

    /**
     * Stays null until getIdCardTypes succeeds; the type row checks for null and fetches again
     * instead of opening an empty dialog.
     */
    private ArrayList<IdCardType> idCardTypes;

    /**
     * The user's other certificates, used only to block a second certificate of the same type;
     * initData replaces a missing or unparsable list with an empty one, so it is not null
     * afterwards.
     */
    private ArrayList<Certificate> certificates;

    /**
     * State of the default switch; it starts true, so a new certificate is offered as default, and
     * changeDefult copies each change into certificate.
     */
    private boolean isDefult = true;

    /**
     * Request codes passed to startActivityForResult for the two country rows; onActivityResult
     * matches them against requestCode, not resultCode.
     */
    public static int RESULT_CODE_NATIONALITY = 1001, RESULT_CODE_PLACE_OF_ISSUE = 1002;

    /**
     * Snapshot of the certificate as received, set only when a bundle is present; the title click
     * compares its JSON with the current certificate to detect unsaved edits.
     */
    private Certificate oldCertificate;

    /**
     * The certificate being edited; every picker, dialog and switch writes straight into it, and
     * the save button validates and posts this object.
     */
    private Certificate certificate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificates_info;
    }

    @Override
    protected void initData() {
        // Binding must happen before any of the view fields below are touched, or they are still
        // null.
        ButterKnife.bind(this);
        Bundle b = getIntent().getBundleExtra("bundle");
        // No bundle at all: start a new type "1" certificate marked default, hide the name
        // language toggle and the five extra rows; no title listener is set on this path.
        if (b == null) {
            type = "1";
            certificate = new Certificate();
            certificate.setCerttype("1");
            certificate.setDefult(true);
            certificates = new ArrayList<>();
            idCardNameItem.getRightIcon().setVisibility(View.GONE);
            hideSome();
        } else {
            certificate = (Certificate) b.getSerializable("certificate");
            oldCertificate = Utils.gson.fromJson(Utils.gson.toJson(certificate), Certificate.class);//克隆一个旧的证件保存,便于退出时比对
            String certificatesJson = b.getString("certificates");
            // Gson returns null for a null string, which the next line turns into an empty list.
            certificates = new Gson().fromJson(certificatesJson, new TypeToken<ArrayList<Certificate>>(){}.getType());
            if (Utils.isNull(certificates)) certificates = new ArrayList<>();
            // A bundle without a certificate also means adding a new one: the default switch is
            // shown and set on, but hidden again when there are no other certificates.
            if (Utils.isNull(certificate)) {//添加为默认证件
                certificate = new Certificate();
                certificate.setCerttype("1");
                idCardNameItem.getRightIcon().setVisibility(View.GONE);
                hideSome();
                setDefultBtn.setVisibility(View.VISIBLE);
                changeDefult(isDefult);
                if (certificates.isEmpty()) setDefultBtn.setVisibility(View.GONE);
            } else {
                // A certificate without an id has not been saved yet, so it is treated as new and
                // the default switch starts on.
                if (certificate.getId() == null) {//添加为默认证件
                    setDefultBtn.setVisibility(View.VISIBLE);
                    changeDefult(isDefult);
                } else {
                    // Editing a saved certificate: the switch mirrors its stored flag and is
                    // hidden when it is already the default, so the default cannot be switched off
                    // here; the language toggle appears only for bilingual types.
                    titleTv.setTitle("编辑证件");
                    //设置默认按钮
                    isDefult = certificate.isDefult();
                    changeDefult(isDefult);
                    if (isDefult) setDefultBtn.setVisibility(View.GONE);
                    idCardNameItem.getRightIcon().setVisibility(certificate.isBilingualism() ? View.VISIBLE : View.GONE);
                }
                // The name and number rows are copied into certificate only on save, so they are
                // copied here first; otherwise typed edits would not show up in the JSON
                // comparison. Equal JSON closes the screen, otherwise a confirm dialog asks, and
                // only its right button closes.
                titleTv.setTitleClickListener(new OnMultiTypeListener() {
                    @Override
                    public void onOneClick(View v) {
                        super.onOneClick(v);
                        Gson gson = new Gson();
                        String oriJson = gson.toJson(oldCertificate);
                        certificate.setUsername(idCardNameItem.getContent());
                        certificate.setCertificate(idCardItem.getContent());
                        String newJson = gson.toJson(certificate);
                        System.out.println(oriJson);
                        System.out.println(newJson);
                        if (oriJson.equals(newJson))
                            finish();
                        else
                            DialogUtil.showDialog(context, "已编辑信息未保存，确定返回吗？", "取消", "确认", "", new MyDialog.OnButtonClickListener() {
                                @Override
                                public void onRightClick() {
                                    finish();
                                }

                                @Override
                                public void onLeftClick() {

                                }
                            });
                    }
                });
                // A missing type falls back to "1" with the name "身份证", so the equals calls below
                // never see null.
                type = certificate.getCerttype();
                if (Utils.isNull(type)) {
                    certificate.setCerttype("1");
                    type = certificate.getCerttype();
                    certificate.setCerttypeName("身份证");
                }
                if (type.equals("1")) {
                    idCardNameItem.getRightIcon().setVisibility(View.GONE);
                    hideSome();
                }
                // toggleRight flips the name row between its two modes, so it is called only when
                // the row's state differs from the stored isChinese value.
                if (idCardNameItem.isCN() != certificate.isChinese())
                    idCardNameItem.toggleRight();
                idCardNameItem.setContent(certificate.getUsername());
                idCardTypeItem.setContent(certificate.getCerttypeName());
                idCardItem.setContent(certificate.getCertificate());
                brithDateItem.setContent(certificate.getBirthday());
                idCardValidityItem.setContent(certificate.getPassportdate());
                // Only "F" maps to 女; any other non-null value is shown as 男, and a null sex
                // leaves the row as it is.
                if (certificate.getSex() != null)
                    sexItem.setContent(certificate.getSex().equals("F") ? "女" : "男");
                nationalityItem.setContent(certificate.getGuoji());
                placeOfIssueItem.setContent(certificate.getPlaceIssue());
                // With no other certificates the default switch is hidden, since this one is the
                // only choice.
                if (certificates == null || certificates.isEmpty())
                    setDefultBtn.setVisibility(View.GONE);
            }
        }
        // setIdCardType gives the row a provisional label and warns about a duplicate type; when
        // getIdCardTypes succeeds it relabels the row with the server's name for the same key.
        setIdCardType(type);
        getIdCardTypes();
    }

    /**
     * These five rows are not used for type "1"; showSome below is the exact reverse.
     */
    private void hideSome() {
        brithDateItem.setVisibility(View.GONE);
        idCardValidityItem.setVisibility(View.GONE);
        nationalityItem.setVisibility(View.GONE);
        placeOfIssueItem.setVisibility(View.GONE);
        sexItem.setVisibility(View.GONE);
    }
    private void showSome() {
        brithDateItem.setVisibility(View.VISIBLE);
        idCardValidityItem.setVisibility(View.VISIBLE);
        nationalityItem.setVisibility(View.VISIBLE);
        placeOfIssueItem.setVisibility(View.VISIBLE);
        sexItem.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        // Both the name row's title and its title icon open the naming rules screen.
        idCardNameItem.getTitleView().setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                Utils.startAct(CertificateNameRulesActivity.class);
            }
        });
        idCardNameItem.getTitleRightIcon().setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                Utils.startAct(CertificateNameRulesActivity.class);
            }
        });
        // toggleRight returns the new mode, which is stored as isChinese; the save check uses it
        // to skip the 26-character limit for Chinese names.
        idCardNameItem.getRightIcon().setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onClick(View v) {
                boolean isCN = idCardNameItem.toggleRight();
                certificate.setChinese(isCN);
            }
        });
        idCardValidityItem.setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                getTime(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date is stored in certificate as the same yyyyMMdd string
                        // shown in the row.
                        idCardValidityItem.setContent(TimeUtils.date2Format(date, "yyyyMMdd"));
                        certificate.setPassportdate(idCardValidityItem.getContent());
                    }
                });
            }
        });
        brithDateItem.setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                getTime(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        brithDateItem.setContent(TimeUtils.date2Format(date, "yyyyMMdd"));
                        certificate.setBirthday(brithDateItem.getContent());
                    }
                });
            }
        });
        idCardTypeItem.setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                // A new dialog is built on every tap; when the type list has not arrived yet, only
                // a toast appears and the list is requested again, so the user must tap once more.
                createDialog();
                items = new Items();
                if (idCardTypes == null) {
                    Utils.toast("请稍等，正在获取证件类型！");
                    getIdCardTypes();
                } else {
                    items.addAll(idCardTypes);
                    dialog.setItems(items);
                    dialog.getAdapter().register(IdCardType.class, new IdCardTypeViewBinder(new OnItemClick<IdCardType>() {
                        @Override
                        public void onClick(IdCardType item) {//选择证件类型
                            boolean flag = false;
                            // Every listed certificate except the one with the same id as the
                            // edited one is checked; a match on the picked key shows a toast and
                            // leaves the selection unchanged.
                            for (Certificate certificate : certificates) {
                                if (certificate.getId().equals(CertificatesInfoActivity.this.certificate.getId()))
                                    continue;
                                if (certificate.getCerttype().equals(item.getKey())) {
                                    flag = true;
                                    Utils.longToast(String.format("已经添加%s,请选择添加其他证件类型!", certificate.getCerttypeName()));
                                    break;
                                }
                            }
                            // An accepted type is written to certificate and the row, the check
                            // mark moves to that entry alone, and the name row's language is
                            // aligned with the type's isChinese value.
                            if (!flag) {
                                certificate.setCerttype(item.getKey());
                                certificate.setCerttypeName(item.getName());
                                idCardTypeItem.setContent(item.getName());
                                for (IdCardType idCardType : idCardTypes) {
                                    idCardType.setChecked(false);
                                    if (idCardType.getKey().equals(item.getKey()))
                                        idCardType.setChecked(true);
                                }
                                // Type "1" hides the five extra rows and every other type shows
                                // them; the language toggle stays visible only for bilingual
                                // types.
                                if (item.getKey().equals("1")){
                                    if (idCardNameItem.isCN() != item.isChinese())
                                        certificate.setChinese(idCardNameItem.toggleRight());
                                    hideSome();
                                }else{
                                    showSome();
                                    if (item.isChinese() != idCardNameItem.isCN())
                                        certificate.setChinese(idCardNameItem.toggleRight());
                                }
                                idCardNameItem.getRightIcon().setVisibility(item.isBilingualism() ? View.VISIBLE : View.GONE);
                                dialog.dismiss();
                            }
                        }
                    }));
                    dialog.showDialog();
                }
            }
        });
        // The sex dialog reuses IdCardType with keys "M" and "F", pre-checking whichever matches
        // the row's current label.
        sexItem.setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                createDialog();
                dialog.setTitleName("请选择性别");
                items = new Items();
                items.add(new IdCardType("M", "男", sexItem.getContent().equals("男")));
                items.add(new IdCardType("F", "女", sexItem.getContent().equals("女")));
                dialog.setItems(items);
                dialog.getAdapter().register(IdCardType.class, new IdCardTypeViewBinder(new OnItemClick<IdCardType>() {
                    @Override
                    public void onClick(IdCardType item) {//选择性别
                        certificate.setSex(item.getKey());
                        sexItem.setContent(item.getName());
                        dialog.dismiss();
                    }
                }));
                dialog.showDialog();
            }
        });
        // Each tap flips the switch; changeDefult updates both the icon and certificate.
        setDefultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDefult = !isDefult;
                changeDefult(isDefult);
            }
        });
        // Both country rows open the same CountriesActivity; only the request code tells
        // onActivityResult which row to fill.
        nationalityItem.setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                Intent intent = new Intent(context, CountriesActivity.class);
                startActivityForResult(intent, RESULT_CODE_NATIONALITY);
            }
        });
        placeOfIssueItem.setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                Intent intent = new Intent(context, CountriesActivity.class);
                startActivityForResult(intent, RESULT_CODE_PLACE_OF_ISSUE);
            }
        });
        saveBtn.setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View v) {
                super.onOneClick(v);
                // Same duplicate check as the type dialog, but against the certificate's current
                // type, because a type set in initData never passed through that dialog.
                boolean flag = false;
                for (Certificate certificate : certificates) {
                    if (certificate.getId().equals(CertificatesInfoActivity.this.certificate.getId()))
                        continue;
                    if (certificate.getCerttype().equals(CertificatesInfoActivity.this.certificate.getCerttype())) {
                        flag = true;
                        Utils.longToast(String.format("已经添加%s,请选择添加其他证件类型!", certificate.getCerttypeName()));
                        break;
                    }
                }
                if (!flag){
                    checkCertificateInfo(CertificatesInfoActivity.this.certificate);
                }
            }
        });
    }

    /**
     * Fills employee and company ids from the stored UserBean and copies the typed name and
     * number, then runs four filters in order; a filter that returns false ends the chain, so only
     * a certificate that passes all four reaches updateCertificateInfo.
     */
    private void checkCertificateInfo(Certificate c) { // 检查 证件 信息完整性
        UserBean userInfoBean = SpUtil.getObject(Utils.getContext(), UserBean.class);
        c.setEmpid(userInfoBean.getId());
        c.setCompanyid(userInfoBean.getCompanyid());
        c.setUsername(idCardNameItem.getContent());
        c.setCertificate(idCardItem.getContent());
        Observable.just(c).filter(new Predicate<Certificate>() {
            @Override
            public boolean test(@NonNull Certificate certificate) throws Exception {
                return Utils.handlefilter(TextUtils.isEmpty(certificate.getUsername()), "证件姓名不能为空");
            }
        }).filter(new Predicate<Certificate>() {
            @Override
            public boolean test(@NonNull Certificate certificate) throws Exception {
                // When isChinese is true the || short-circuits and the 26-character check is
                // skipped.
                return certificate.isChinese()||Utils.handlefilter(certificate.getUsername().length()>26, "英文证件名不得超过26个字符,请使用缩写");
            }
        }).filter(new Predicate<Certificate>() {
            @Override
            public boolean test(@NonNull Certificate certificate) throws Exception {
                return Utils.handlefilter(TextUtils.isEmpty(certificate.getCertificate().trim()), "证件号码不能为空");
            }
        }).filter(new Predicate<Certificate>() {
            @Override
            public boolean test(@NonNull Certificate certificate) throws Exception {
                // Type "1" requires a trimmed length of exactly 15 or 18; every other type needs 5
                // to 15, since the test is length > 4 and < 16. For example, 16 characters fail
                // with the second message.
                return certificate.getCerttype().equals("1")?
                        Utils.handlefilter(!(certificate.getCertificate().trim().length() == 18 || certificate.getCertificate().trim().length() == 15), "请填写正确的身份证号码"):
                        Utils.handlefilter(!(certificate.getCertificate().trim().length() > 4 && certificate.getCertificate().trim().length() < 16), "请填写正确的5-15位证件号码");
            }
        }).subscribe(new Consumer<Certificate>() {
            @Override
            public void accept(Certificate certificate) throws Exception {
                updateCertificateInfo(certificate);
            }
        });
    }


    /**
     * The request sends the certificate JSON with a sign computed over the same JSON string; on
     * success the screen shows a toast and closes.
     */
    private void updateCertificateInfo(Certificate c) {
        String json = AppUtils.getJson(c);
        RxRetrofitManager.getInstance()
                .setTag("addCertificate")
                .getApiService()
                .addCertificate(json, "xinglvand", CommonRequestParams.getSign(json))
                .compose(RxTransformer.transformer())
                .subscribe(new RxObserver<BaseResponseBean<ArrayList<Certificate>>>(context, false) {
                    @Override
                    public void onSuccess(BaseResponseBean<ArrayList<Certificate>> bean) {
                        Utils.toast("保存成功！");
                        finish();
                    }

                    @Override
                    public void onFailed(BaseResponseBean<ArrayList<Certificate>> bean) {
                        // Status 411 means the birth dates disagree: the dialog lists each
                        // returned certificate's type name and birthday, plus the one being
                        // edited. A pick copies the item's name into c's birthday, sets flag "1"
                        // and posts again through this method.
                        if (bean.getStatus() == 411) {
                            createDialog();
                            dialog.setTitleName("出生日期不一致,请选择正确日期");
                            items = new Items();
                            for (Certificate certificate : bean.getData()) {
                                items.add(new IdCardType(certificate.getCerttypeName(), certificate.getBirthday()));
                            }
                            items.add(new IdCardType("（正在编辑的证件）" + certificate.getCerttypeName(), c.getBirthday()));
                            dialog.setItems(items);
                            dialog.getAdapter().register(IdCardType.class, new IdCardTypeShowViewBinder(new OnItemClick<IdCardType>() {
                                @Override
                                public void onClick(IdCardType item) {//选择出生日期
                                    c.setBirthday(item.getName());
                                    c.setFlag("1");
                                    updateCertificateInfo(c);
                                    dialog.dismiss();
                                }
                            }));
                            dialog.showDialog();
                        } else Utils.toast(bean.getMsg());
                    }
                });
    }

    /**
     * Keeps the switch icon and certificate's default flag in step; every change of isDefult goes
     * through here.
     */
    private void changeDefult(boolean flag) {
        setDefultBtn.setCompoundDrawables(null, null, Utils.getDrawable(flag ? R.drawable.public_switch_open_icon : R.drawable.public_switch_close_icon), null);
        certificate.setDefult(flag);
    }

    private RecyclerBottomDialog dialog;

    /**
     * Builds a new dialog each call on the shared adapter and the current items, with the
     * document-type title that callers may replace.
     */
    private void createDialog() {
        dialog = new RecyclerBottomDialog.Builder<Object>(context)
                .setItems(items)
                .setAdapter(adapter)
                .setTitleName("请选择证件类型")
                .build();
    }

    @Override
    protected void setViews() {
        // A saved certificate (non-null id) cannot change its type, so the type row's click
        // handling is removed.
        if (certificate.getId() != null) {
            idCardTypeItem.setClickable(false);
            idCardTypeItem.setOnClickListener(null);
        }
    }

    public void getTime(OnTimeSelectListener l) {
        new TimePickerBuilder(context, l).build().show();
    }

    /**
     * Only key "1" has a local label; other keys show a prompt until getIdCardTypes fills in the
     * server name. A duplicate type here only shows a warning and is not blocked.
     */
    public void setIdCardType(String type) {
        switch (type) {
            case "1":
                idCardTypeItem.setContent("二代身份证");
                break;
            default:
                idCardTypeItem.setContent("请选择证件类型");
        }
        for (Certificate certificate : certificates) {
            if (certificate.getId().equals(this.certificate.getId()))
                continue;
            if (certificate.getCerttype().equals(type)) {
                Utils.longToast(String.format("已经添加%s,请选择添加其他证件类型!", certificate.getCerttypeName()));
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser's result code is 68, and its bundle carries a County; the Chinese country
        // name is both shown and stored.
        if (resultCode == 68) {
            Bundle b = data.getBundleExtra("bundle");
            if (requestCode == RESULT_CODE_NATIONALITY) {
                County county = (County) b.getSerializable("county");
                nationalityItem.setContent(county.getCountryNameCn());
                certificate.setGuoji(nationalityItem.getContent());
            }
            if (requestCode == RESULT_CODE_PLACE_OF_ISSUE) {
                County county = (County) b.getSerializable("county");
                placeOfIssueItem.setContent(county.getCountryNameCn());
                certificate.setPlaceIssue(placeOfIssueItem.getContent());
            }
        }
    }

    /**
     * Requests the type list with an empty request body; on success it stores the list, ticks the
     * entry whose key equals type and uses its name as the row label, and null data only shows a
     * toast.
     */
    public void getIdCardTypes() {
        String json = AppUtils.getJson(new Request.Builder().build());
        RxRetrofitManager.getInstance()
                .setTag("getIdCardTypeList")
                .getApiService()
                .getIdCardTypeList(json, "xinglvand", CommonRequestParams.getSign(json))
                .compose(RxTransformer.transformer())
                .subscribe(new RxObserver<BaseResponseBean<ArrayList<IdCardType>>>(context, false) {
                    @Override
                    public void onSuccess(BaseResponseBean<ArrayList<IdCardType>> bean) {
                        if (bean.getData() != null) {
                            idCardTypes = bean.getData();
                            for (IdCardType type : idCardTypes) {
                                if (type.getKey().equals(CertificatesInfoActivity.this.type)) {
                                    idCardTypeItem.setContent(type.getName());
                                    type.setChecked(true);
                                }
                            }
                        } else
                            Utils.toast("数据返回为空，请稍后再试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests by the same tags that getIdCardTypes and updateCertificateInfo set.
        ApiCancleManager.getInstance().cancel("getIdCardTypeList");
        ApiCancleManager.getInstance().cancel("addCertificate");
    }
}
