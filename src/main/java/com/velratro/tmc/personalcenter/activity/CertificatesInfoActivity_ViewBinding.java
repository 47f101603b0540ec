/*
 * Binds eleven views of a CertificatesInfoActivity to its fields when constructed, and clears them
 * on unbind. Each view is looked up in source by id and cast to the field's declared type, so the
 * layout must contain every id with a matching view class. The description string only names the
 * field in the error raised when a view is missing or has the wrong type.
 */
package com.velratro.tmc.personalcenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velratro.tmc.R;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.TitleView;

public class CertificatesInfoActivity_ViewBinding<T extends CertificatesInfoActivity> implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are gone.
     */
    protected T target;

    @UiThread
    public CertificatesInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TitleView.class);
        target.idCardTypeItem = Utils.findRequiredViewAsType(source, R.id.id_card_type_item, "field 'idCardTypeItem'", ItemView.class);
        target.idCardNameItem = Utils.findRequiredViewAsType(source, R.id.id_card_name_item, "field 'idCardNameItem'", ItemView.class);
        target.idCardItem = Utils.findRequiredViewAsType(source, R.id.id_card_item, "field 'idCardItem'", ItemView.class);
        target.brithDateItem = Utils.findRequiredViewAsType(source, R.id.brith_date_item, "field 'brithDateItem'", ItemView.class);
        target.sexItem = Utils.findRequiredViewAsType(source, R.id.sex_item, "field 'sexItem'", ItemView.class);
        target.nationalityItem = Utils.findRequiredViewAsType(source, R.id.nationality_item, "field 'nationalityItem'", ItemView.class);
        target.placeOfIssueItem = Utils.findRequiredViewAsType(source, R.id.place_of_issue_item, "field 'placeOfIssueItem'", ItemView.class);
        target.idCardValidityItem = Utils.findRequiredViewAsType(source, R.id.id_card_validity_item, "field 'idCardValidityItem'", ItemView.class);
        target.setDefultBtn = Utils.findRequiredViewAsType(source, R.id.set_defult_btn, "field 'setDefultBtn'", TextView.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field stops the activity from holding on to its views after unbind.
        target.titleTv = null;
        target.idCardTypeItem = null;
        target.idCardNameItem = null;
        target.idCardItem = null;
        target.brithDateItem = null;
        target.sexItem = null;
        target.nationalityItem = null;
        target.placeOfIssueItem = null;
        target.idCardValidityItem = null;
        target.setDefultBtn = null;
        target.saveBtn = null;

        this.target = null;
    }
}
