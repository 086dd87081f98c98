/*
 * Looks up each bound view in the inflated tree and assigns it to the matching field of the
 * target. For tv_edit_user_name it also adds a TextWatcher whose onTextChanged forwards to the
 * target's onEditLineUserNameTextChanged, so the view's icon logic runs on every change, including
 * changes made by setText. The view and the watcher are kept in fields so unbind can detach the
 * watcher after nulling the target's fields.
 */
package it.tim.mytim.features.dashboard.customview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class DashboardLinesItemView_ViewBinding implements Unbinder {
  public DashboardLinesItemView target;

  /**
   * Kept so unbind can reach the same EditText to remove the watcher.
   */
  public View editUserNameView;

  /**
   * Kept so unbind can remove this exact watcher instance.
   */
  public TextWatcher userNameWatcher;

  public DashboardLinesItemView_ViewBinding(final DashboardLinesItemView target, View source) {
    this.target = target;

    target.cardLinesList = Utils.findRequiredViewAsType(source, R.id.card_lines_list, "field 'cardLinesList'", ConstraintLayout.class);
    target.tvLineNumber = Utils.findRequiredViewAsType(source, R.id.tv_line_number, "field 'tvLineNumber'", TextView.class);
    View view;
    // One lookup serves both the field and the text-changed method, which is why both appear in
    // the description.
    view = Utils.findRequiredView(source, R.id.tv_edit_user_name, "field 'tvEditUserName' and method 'onEditLineUserNameTextChanged'");
    target.tvEditUserName = Utils.castView(view, R.id.tv_edit_user_name, "field 'tvEditUserName'", EditText.class);
    editUserNameView = view;
    userNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, with the same text, start, before and count values.
        target.onEditLineUserNameTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(userNameWatcher);
    target.starredItemIv = Utils.findRequiredViewAsType(source, R.id.starred_item_iv, "field 'starredItemIv'", AppCompatImageView.class);
    target.confirmEditItemIv = Utils.findRequiredViewAsType(source, R.id.confirm_edit_item_iv, "field 'confirmEditItemIv'", AppCompatImageView.class);
    target.clearEditItemIv = Utils.findRequiredViewAsType(source, R.id.clear_edit_item_iv, "field 'clearEditItemIv'", AppCompatImageView.class);
    target.editItemIv = Utils.findRequiredViewAsType(source, R.id.edit_item_iv, "field 'editItemIv'", AppCompatImageView.class);
    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.info_container, "field 'infoContainer'", LinearLayout.class);
    target.infoItemIcon = Utils.findRequiredViewAsType(source, R.id.info_item_iv, "field 'infoItemIcon'", ImageView.class);
    target.infoWarning = Utils.findRequiredViewAsType(source, R.id.info_warning_tv, "field 'infoWarning'", TextView.class);
    target.infoLink = Utils.findRequiredViewAsType(source, R.id.info_link_tv, "field 'infoLink'", TextView.class);
  }

  @Override
  public void unbind() {
    DashboardLinesItemView target = this.target;
    // A second unbind throws, because the first has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardLinesList = null;
    target.tvLineNumber = null;
    target.tvEditUserName = null;
    target.starredItemIv = null;
    target.confirmEditItemIv = null;
    target.clearEditItemIv = null;
    target.editItemIv = null;
    target.infoContainer = null;
    target.infoItemIcon = null;
    target.infoWarning = null;
    target.infoLink = null;

    ((TextView) editUserNameView).removeTextChangedListener(userNameWatcher);
    userNameWatcher = null;
    editUserNameView = null;
  }
}
