/*
 * Holds integer identifiers for string resources, one public static int per string, which calling
 * code reads by name to look up the text. As in the layout class, a private constructor blocks
 * instances and the fields are read through the class directly. The fields are not final, so they
 * are not compile-time constants: callers read the current field value at runtime, and the fields
 * cannot be used as switch case labels.
 */
package com.facebook.common;

public final class R$string
{
  /**
   * Private and empty because the class is only a container for static fields and never needs an
   * instance.
   */
  private R$string()
  {
  }
  
  /**
   * Values rise strictly in declaration order from 2131886081, and the abc_ run steps by one
   * through 2131886107.
   */
  public static int abc_action_bar_home_description = 2131886081;
  public static int abc_action_bar_up_description = 2131886082;
  public static int abc_action_menu_overflow_description = 2131886083;
  public static int abc_action_mode_done = 2131886084;
  public static int abc_activity_chooser_view_see_all = 2131886085;
  public static int abc_activitychooserview_choose_application = 2131886086;
  public static int abc_capital_off = 2131886087;
  public static int abc_capital_on = 2131886088;
  public static int abc_menu_alt_shortcut_label = 2131886089;
  public static int abc_menu_ctrl_shortcut_label = 2131886090;
  public static int abc_menu_delete_shortcut_label = 2131886091;
  public static int abc_menu_enter_shortcut_label = 2131886092;
  public static int abc_menu_function_shortcut_label = 2131886093;
  public static int abc_menu_meta_shortcut_label = 2131886094;
  public static int abc_menu_shift_shortcut_label = 2131886095;
  public static int abc_menu_space_shortcut_label = 2131886096;
  public static int abc_menu_sym_shortcut_label = 2131886097;
  public static int abc_prepend_shortcut_label = 2131886098;
  public static int abc_search_hint = 2131886099;
  public static int abc_searchview_description_clear = 2131886100;
  public static int abc_searchview_description_query = 2131886101;
  public static int abc_searchview_description_search = 2131886102;
  public static int abc_searchview_description_submit = 2131886103;
  public static int abc_searchview_description_voice = 2131886104;
  public static int abc_shareactionprovider_share_with = 2131886105;
  public static int abc_shareactionprovider_share_with_application = 2131886106;
  public static int abc_toolbar_collapse_description = 2131886107;
  /**
   * After 2131886107 the numbering jumps 117 to 2131886224, so identifiers must always be taken
   * from their fields, never computed from a neighbor. The com_facebook_ run that starts here is
   * contiguous through 2131886246, which is 23 entries.
   */
  public static int com_facebook_device_auth_instructions = 2131886224;
  public static int com_facebook_image_download_unknown_error = 2131886225;
  public static int com_facebook_internet_permission_error_message = 2131886226;
  public static int com_facebook_internet_permission_error_title = 2131886227;
  public static int com_facebook_like_button_liked = 2131886228;
  public static int com_facebook_like_button_not_liked = 2131886229;
  public static int com_facebook_loading = 2131886230;
  public static int com_facebook_loginview_cancel_action = 2131886231;
  public static int com_facebook_loginview_log_in_button = 2131886232;
  public static int com_facebook_loginview_log_in_button_continue = 2131886233;
  public static int com_facebook_loginview_log_in_button_long = 2131886234;
  public static int com_facebook_loginview_log_out_action = 2131886235;
  public static int com_facebook_loginview_log_out_button = 2131886236;
  public static int com_facebook_loginview_logged_in_as = 2131886237;
  public static int com_facebook_loginview_logged_in_using_facebook = 2131886238;
  public static int com_facebook_send_button_text = 2131886239;
  public static int com_facebook_share_button_text = 2131886240;
  public static int com_facebook_smart_device_instructions = 2131886241;
  public static int com_facebook_smart_device_instructions_or = 2131886242;
  public static int com_facebook_smart_login_confirmation_cancel = 2131886243;
  public static int com_facebook_smart_login_confirmation_continue_as = 2131886244;
  public static int com_facebook_smart_login_confirmation_title = 2131886245;
  public static int com_facebook_tooltip_default = 2131886246;
  /**
   * Another gap follows: from 2131886246 to 2131886498 is 252.
   */
  public static int search_menu_title = 2131886498;
  /**
   * The last value, 2131886519, is 21 past the previous one, and no two fields in the class share
   * a value.
   */
  public static int status_bar_notification_info_overflow = 2131886519;
}
