/*
 * Maps layout resource ids to their binding classes and back. getDataBinder checks that an
 * inflated root view carries the tag expected for its layout, then wraps the view in the matching
 * binding class. getLayoutId does the reverse lookup from tag string to layout id, and
 * convertBrIdToString turns a binding variable index into its name. The tag strings must match in
 * both switches: a layout listed in only one of them either cannot be bound or cannot be found
 * from its tag.
 */
package android.databinding;

import android.view.View;

import com.evvato.sla.R;
import com.evvato.sla.databinding.ActivityAuthenticatorBinding;
import com.evvato.sla.databinding.ActivityGenerateOfflineOtpBinding;
import com.evvato.sla.databinding.ActivityGenerateOnlineOtpBinding;
import com.evvato.sla.databinding.LayoutToolbarBinding;
import com.evvato.sla.databinding.LoadingAlertDialogBinding;
import com.evvato.sla.databinding.LoadingLoaderDialogBinding;
import com.evvato.sla.databinding.RowSingleSpinnerDialogBinding;
import com.evvato.sla.databinding.SpinnerDialogLayoutBinding;

/**
 * Holds no state, so a single instance can serve every lookup.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * Returns null for any layout id not listed here. For a listed id, a view with no tag throws
   * RuntimeException and a tag naming another layout throws IllegalArgumentException, so a binding
   * is built only over a view whose tag matches its layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    switch(layoutId) {
        case  R.layout.activity_authenticator: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // The constant is on the left of equals, so a tag of any type is compared without a cast
          // and simply fails when it is not the expected string.
          if (!"layout/activity_authenticator_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_authenticator is invalid. Received: " + tag);
          }
          return new ActivityAuthenticatorBinding(component, view);
        }
        case  R.layout.activity_generate_offline_otp: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_generate_offline_otp_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_generate_offline_otp is invalid. Received: " + tag);
          }
          return new ActivityGenerateOfflineOtpBinding(component, view);
        }
        case  R.layout.activity_generate_online_otp: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_generate_online_otp_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_generate_online_otp is invalid. Received: " + tag);
          }
          return new ActivityGenerateOnlineOtpBinding(component, view);
        }
        case  R.layout.layout_toolbar: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/layout_toolbar_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
          }
          return new LayoutToolbarBinding(component, view);
        }
        case  R.layout.loading_alert_dialog: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/loading_alert_dialog_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for loading_alert_dialog is invalid. Received: " + tag);
          }
          return new LoadingAlertDialogBinding(component, view);
        }
        case  R.layout.loading_loader_dialog: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/loading_loader_dialog_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for loading_loader_dialog is invalid. Received: " + tag);
          }
          return new LoadingLoaderDialogBinding(component, view);
        }
        case  R.layout.row_single_spinner_dialog: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/row_single_spinner_dialog_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for row_single_spinner_dialog is invalid. Received: " + tag);
          }
          return new RowSingleSpinnerDialogBinding(component, view);
        }
        case  R.layout.spinner_dialog_layout: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/spinner_dialog_layout_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for spinner_dialog_layout is invalid. Received: " + tag);
          }
          return new SpinnerDialogLayoutBinding(component, view);
        }
    }
    return null;
  }

  /**
   * No layout here is bound from several root views, so this overload returns null for every id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder: for example "layout/layout_toolbar_0" yields
   * R.layout.layout_toolbar, while null or any unlisted tag yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException, so null is handled before the switch.
    if (tag == null) {
      return 0;
    }
    switch(tag) {
      case "layout/activity_generate_offline_otp_0": {
        return R.layout.activity_generate_offline_otp;
      }
      case "layout/loading_alert_dialog_0": {
        return R.layout.loading_alert_dialog;
      }
      case "layout/activity_authenticator_0": {
        return R.layout.activity_authenticator;
      }
      case "layout/spinner_dialog_layout_0": {
        return R.layout.spinner_dialog_layout;
      }
      case "layout/activity_generate_online_otp_0": {
        return R.layout.activity_generate_online_otp;
      }
      case "layout/loading_loader_dialog_0": {
        return R.layout.loading_loader_dialog;
      }
      case "layout/row_single_spinner_dialog_0": {
        return R.layout.row_single_spinner_dialog;
      }
      case "layout/layout_toolbar_0": {
        return R.layout.layout_toolbar;
      }
      default:
        break;
    }
    return 0;
  }

  /**
   * Looks up a binding variable name by the index used in BR: 0 gives "_all" and 1 gives "vm". A
   * negative or too-large index returns null instead of throwing ArrayIndexOutOfBoundsException.
   */
  @Override
  public String convertBrIdToString(int localId) {
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  /**
   * Array order is index order, so entry i must be the name of the BR constant whose value is i.
   */
  private static class InnerBrLookup {
    static String[] sKeys = {
        "_all",
        "vm"};
  }
}
