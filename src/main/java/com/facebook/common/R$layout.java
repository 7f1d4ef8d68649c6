/*
 * Holds integer identifiers for layout resources, one public static int per layout, which calling
 * code reads by name and passes to whatever loads the layout. The class has no behavior: a private
 * constructor blocks instances, and the fields are read directly through the class. Because the
 * fields are not final, they are not compile-time constants, so each use reads the field at
 * runtime instead of having the number copied into the caller, and they cannot serve as switch
 * case labels.
 */
package com.facebook.common;

public final class R$layout
{
  /**
   * Private and empty so the class acts only as a namespace for its static fields; nothing in it
   * needs an instance.
   */
  private R$layout()
  {
  }
  
  /**
   * Values rise strictly in declaration order, starting here at 2131558400 and stepping by one
   * within a run of related names.
   */
  public static int abc_action_bar_title_item = 2131558400;
  public static int abc_action_bar_up_container = 2131558401;
  public static int abc_action_menu_item_layout = 2131558402;
  public static int abc_action_menu_layout = 2131558403;
  public static int abc_action_mode_bar = 2131558404;
  public static int abc_action_mode_close_item_material = 2131558405;
  public static int abc_activity_chooser_view = 2131558406;
  public static int abc_activity_chooser_view_list_item = 2131558407;
  public static int abc_alert_dialog_button_bar_material = 2131558408;
  public static int abc_alert_dialog_material = 2131558409;
  public static int abc_alert_dialog_title_material = 2131558410;
  public static int abc_cascading_menu_item_layout = 2131558411;
  public static int abc_dialog_title_material = 2131558412;
  public static int abc_expanded_menu_layout = 2131558413;
  public static int abc_list_menu_item_checkbox = 2131558414;
  public static int abc_list_menu_item_icon = 2131558415;
  public static int abc_list_menu_item_layout = 2131558416;
  public static int abc_list_menu_item_radio = 2131558417;
  public static int abc_popup_menu_header_item_layout = 2131558418;
  public static int abc_popup_menu_item_layout = 2131558419;
  public static int abc_screen_content_include = 2131558420;
  public static int abc_screen_simple = 2131558421;
  public static int abc_screen_simple_overlay_action_mode = 2131558422;
  public static int abc_screen_toolbar = 2131558423;
  public static int abc_search_dropdown_item_icons_2line = 2131558424;
  public static int abc_search_view = 2131558425;
  public static int abc_select_dialog_material = 2131558426;
  public static int abc_tooltip = 2131558427;
  /**
   * A gap separates runs: abc_tooltip is 2131558427 and this is 2131558538, 111 apart, so code
   * must refer to each layout through its field and never derive one identifier from another by
   * arithmetic.
   */
  public static int browser_actions_context_menu_page = 2131558538;
  public static int browser_actions_context_menu_row = 2131558539;
  public static int com_facebook_activity_layout = 2131558540;
  public static int com_facebook_device_auth_dialog_fragment = 2131558541;
  public static int com_facebook_login_fragment = 2131558542;
  public static int com_facebook_smart_device_dialog_fragment = 2131558543;
  public static int custom_dialog = 2131558549;
  /**
   * The notification_ run is contiguous from 2131558694 to 2131558708, but that holds only within
   * this run.
   */
  public static int notification_action = 2131558694;
  public static int notification_action_tombstone = 2131558695;
  public static int notification_media_action = 2131558696;
  public static int notification_media_cancel_action = 2131558697;
  public static int notification_template_big_media = 2131558698;
  public static int notification_template_big_media_custom = 2131558699;
  public static int notification_template_big_media_narrow = 2131558700;
  public static int notification_template_big_media_narrow_custom = 2131558701;
  public static int notification_template_custom_big = 2131558702;
  public static int notification_template_icon_group = 2131558703;
  public static int notification_template_lines_media = 2131558704;
  public static int notification_template_media = 2131558705;
  public static int notification_template_media_custom = 2131558706;
  public static int notification_template_part_chronometer = 2131558707;
  public static int notification_template_part_time = 2131558708;
  /**
   * The values jump again here, to 2131558733 and then 2131558744; every value in the class is
   * distinct, so each name maps to exactly one identifier.
   */
  public static int select_dialog_item_material = 2131558733;
  public static int select_dialog_multichoice_material = 2131558734;
  public static int select_dialog_singlechoice_material = 2131558735;
  public static int support_simple_spinner_dropdown_item = 2131558744;
}
