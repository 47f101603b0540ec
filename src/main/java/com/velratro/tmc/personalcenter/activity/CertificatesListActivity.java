/*
 * Shows the signed-in user's certificates in a list and lets the user delete one, make one the
 * default, edit one, or add a new one. Every onResume calls getCertificatesList, whose response
 * goes to autoListObserver. The observer replaces the adapter's items and copies the default
 * certificate's fields into the UserBean cached in SpUtil. Edit and add pass the chosen
 * certificate and the whole list, as JSON, to CertificatesInfoActivity. autoListObserver is built
 * in initData, so that must run before any list request subscribes to it. Tagged requests are
 * cancelled in onDestroy.
 */
package com.velratro.tmc.personalcenter.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.common.autoObserver.AutoListObserver;
import com.velratro.tmc.common.autoObserver.functions.Consumer;
import com.velratro.tmc.net.RxObserver;
import com.velratro.tmc.net.RxRetrofitManager;
import com.velratro.tmc.net.RxTransformer;
import com.velratro.tmc.net.bean.Request;
import com.velratro.tmc.net.cancle.ApiCancleManager;
import com.velratro.tmc.personalcenter.bean.Certificate;
import com.velratro.tmc.personalcenter.bean.CertificatesViewBinder;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.CommonRequestParams;
import com.velratro.tmc.utils.DensityUtils;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.OnMultiTypeListener;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.utils.interfaces.OnItemClick;
import com.velratro.tmc.views.CustomProgressDialog;
import com.velratro.tmc.views.MyDialog;
import com.velratro.tmc.views.RecyclerViewDivider;
import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CertificatesListActivity extends BaseActivity {

    /**
     * The adapter renders items, and the same items object is handed to autoListObserver.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    /**
     * Last list the server returned successfully; it is the source for birthday prefill and for
     * the JSON sent to CertificatesInfoActivity.
     */
    private ArrayList<Certificate> datas = new ArrayList<>();

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.btn_add_new_Certificate)
    Button btnAddNewCertificate;
    private AutoListObserver<BaseResponseBean<ArrayList<Certificate>>> autoListObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificates;
    }

    @Override
    protected void setViews() {

    }

    @Override
    protected void initData() {
        // Binding must come before list and btnAddNewCertificate are used below.
        ButterKnife.bind(this);

        adapter.setItems(items);
        adapter.register(Certificate.class, new CertificatesViewBinder(new OnItemClick<Certificate>() {
            @Override
            public void onClick(Certificate bean) {
            }

            @Override
            public void onDel(final Certificate certificate) {
                // Only the right-hand button deletes, passing the certificate id as a string; the
                // left button does nothing.
                DialogUtil.showDialog(context, "确认删除该证件？", "取消", "确认", "", new MyDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        delCertificate(String.valueOf(certificate.getId()));
                    }
                });
            }

            @Override
            public void onSet(Certificate bean) {
                // Marks the tapped bean as default and stamps it with the cached user's id before
                // it is serialized and signed.
                bean.setEmpid(SpUtil.getObject(Utils.getContext(), UserBean.class).getId());
                bean.setDefult(true);
                String json = AppUtils.getJson(bean);
                // The tag lets onDestroy cancel this call; on success the list is reloaded and a
                // toast is shown.
                RxRetrofitManager.getInstance().setTag("setDefultCertificate").getApiService().setDefultCertificate(json, "xinglvand", CommonRequestParams.getSign(json))
                        .compose(RxTransformer.<BaseResponseBean<ArrayList<Certificate>>>transformer())
                        .subscribe(new RxObserver<BaseResponseBean<ArrayList<Certificate>>>(context, false) {
                            @Override
                            public void onSuccess(BaseResponseBean<ArrayList<Certificate>> arrayListBaseResponseBean) {
                                getCertificatesList();
                                Utils.toast("更新成功！");
                            }
                        });
                // Requests the list again right away, apart from the reload in onSuccess above,
                // which waits for the server's reply.
                getCertificatesList();
            }

            @Override
            public void onEdit(Certificate certificate) {
                Bundle bundle = new Bundle();
                // A certificate with no birthday borrows one from a type "1" certificate, and the
                // loop keeps the last match. Example: datas holds a type "1" entry with a birthday
                // and a type "2" entry without one; editing the type "2" entry fills in that
                // birthday. With no type "1" entry the birthday becomes "". The certificate object
                // is changed in place.
                if (TextUtils.isEmpty(certificate.getBirthday())) {
                    String birthday = "";
                    for (Certificate bean: datas) {
                        String certtype = bean.getCerttype();
                        if (certtype.equals("1")) {
                            birthday = bean.getBirthday();
                        }
                    }
                    certificate.setBirthday(birthday);
                }
                bundle.putSerializable("certificate", certificate);
                // The list goes in as a JSON string, which is Serializable, not as the ArrayList
                // itself.
                bundle.putSerializable("certificates", new Gson().toJson(datas));
                Utils.startAct(CertificatesInfoActivity.class, bundle);
            }
        }));
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(new RecyclerViewDivider(DensityUtils.dp2px(15), context));
        list.setAdapter(adapter);

        // The LoadSir status page wraps the list, and its reload calls getCertificatesList again;
        // a progress dialog is also attached.
        autoListObserver = new AutoListObserver.Builder<BaseResponseBean<ArrayList<Certificate>>>(getClass().getSimpleName())
                .setAutoSwitchStatusPageObserver(LoadSir.getDefault().register(list, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        getCertificatesList();
                    }
                }))
                .setAutoDialogObserver(CustomProgressDialog.createDialog(context, false, ""))
                .setItems(items)
                .onComplete(new Consumer<BaseResponseBean<ArrayList<Certificate>>>() {
                    @Override
                    public void accept(BaseResponseBean<ArrayList<Certificate>> bean) {
                        // Only status 200 with non-null data changes anything here; otherwise
                        // items and the cached user stay as they were.
                        if (bean.getStatus() == 200) {
                            if (bean.getData() != null) {
                                // datas is replaced, not merged, and items is then refilled from
                                // it.
                                datas = bean.getData();

                                items.clear();
                                items.addAll(datas);
                                adapter.notifyDataSetChanged();
                                // Each certificate flagged default overwrites the cached user's
                                // certificate fields and saves them, so if several are flagged the
                                // last one wins. Certno comes from getCertificate and certName
                                // from getUsername.
                                for (int i = 0; i < datas.size(); i++) {
                                    if (datas.get(i).isDefult()) {
                                        UserBean userBean = SpUtil.getObject(Utils.getContext(), UserBean.class);
                                        if (userBean != null) {
                                            userBean.setCerttype(datas.get(i).getCerttype());
                                            userBean.setCerttypeName(datas.get(i).getCerttypeName());
                                            userBean.setCertno(datas.get(i).getCertificate());
                                            userBean.setBirthday(datas.get(i).getBirthday());
                                            userBean.setCertName(datas.get(i).getUsername());
                                            SpUtil.putObject(Utils.getContext(), userBean);

                                        }
                                    }
                                }

                                // With no certificates left, the cached user's certificate fields
                                // are blanked so no stale default remains.
                                if (datas.isEmpty()) {
                                    UserBean userBean = SpUtil.getObject(Utils.getContext(), UserBean.class);
                                    if (userBean != null) {
                                        userBean.setCerttype("");
                                        userBean.setCerttypeName("");
                                        userBean.setCertno("");
                                        userBean.setBirthday("");
                                        userBean.setCertName("");
                                        SpUtil.putObject(Utils.getContext(), userBean);
                                    }
                                }

                            }
                        }
                    }
                }).build();
    }

    @Override
    protected void initView() {
        // The new certificate starts empty except for a birthday taken from a type "1"
        // certificate, using the same last-match rule as edit.
        btnAddNewCertificate.setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View view) {
                super.onOneClick(view);
                Certificate certificate = new Certificate();
                String birthday = "";
                for (Certificate bean: datas) {
                    String certtype = bean.getCerttype();
                    if (certtype.equals("1")) {
                        birthday = bean.getBirthday();
                    }
                }
                certificate.setBirthday(birthday);
                Bundle bundle = new Bundle();
                bundle.putSerializable("certificate", certificate);
                bundle.putSerializable("certificates", new Gson().toJson(datas));
                Utils.startAct(CertificatesInfoActivity.class, bundle);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume shows changes made in CertificatesInfoActivity once the user
        // comes back.
        getCertificatesList();
    }

    /**
     * Sends the id in a Request. A true result reloads the list, false shows a failure toast, and
     * null data does nothing. This call has no tag, so onDestroy does not cancel it.
     */
    public void delCertificate(String id) {
        Request request = new Request.Builder().build();
        request.setCertId(id);
        String json = AppUtils.getJson(request);
        RxRetrofitManager.getInstance().getApiService().delCertificate(json, "xinglvand", CommonRequestParams.getSign(json))
                .compose(RxTransformer.<BaseResponseBean<Boolean>>transformer())
                .subscribe(new RxObserver<BaseResponseBean<Boolean>>(context, false) {
                    @Override
                    public void onSuccess(BaseResponseBean<Boolean> responseBean) {
                        if (responseBean.getData() != null) {
                            if (responseBean.getData()) {
                                getCertificatesList();
                            } else {
                                Utils.toast("删除失败！");
                            }
                        }
                    }
                });

    }

    /**
     * The request carries only what Request.Builder sets by default; the tag matches the one
     * cancelled in onDestroy.
     */
    public void getCertificatesList() {
        Request request = new Request.Builder().build();
        String json = AppUtils.getJson(request);
        RxRetrofitManager.getInstance().setTag("getCertificateList").getApiService().getCertificateList(json, "xinglvand", CommonRequestParams.getSign(json))
                .compose(RxTransformer.<BaseResponseBean<ArrayList<Certificate>>>transformer())
                .subscribe(autoListObserver);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same tags set on the default and list requests.
        ApiCancleManager.getInstance().cancel("setDefultCertificate");
        ApiCancleManager.getInstance().cancel("getCertificateList");
    }
}
