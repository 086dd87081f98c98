/*
 * Wires the commercial chat WebView into its controller. The parent toolbar binding handles its
 * own fields first, and this class then looks up the web view by id.
 */
package it.tim.mytim.features.assistance.sections.commercialChat;

import android.view.View;
import android.webkit.WebView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import butterknife.internal.Utils;

public class CommercialChatController_ViewBinding extends ToolbarController_ViewBinding {
  public CommercialChatController target;

  public CommercialChatController_ViewBinding(CommercialChatController target, View source) {
    super(target, source);
    this.target = target;

    // Fails immediately, naming webView, if the layout lacks this id or holds a different view
    // type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }
}
