/*
 * Holds integer ids for drawable resources, one public static final field per drawable, each
 * tagged with the matching R.drawable name. Most fields are set at their declaration, so they are
 * compile-time constants whose values are copied into any class that reads them when that class is
 * compiled. The last three are blank finals set in the static block, so readers fetch them from
 * this class at run time, and they cannot be used as case labels in a switch.
 */
package app.resources.appcompat;

/** Drawable resource ids. */
public final class DrawableIds {

  /** R.drawable.abc_btn_check_material. */
  public static final int abc_btn_check_material = 2131165193;

  /** R.drawable.abc_btn_check_to_on_mtrl_000. */
  public static final int abc_btn_check_to_on_mtrl_000 =
      2131165194;

  /** R.drawable.abc_btn_check_to_on_mtrl_015. */
  public static final int abc_btn_check_to_on_mtrl_015 =
      2131165195;

  /** R.drawable.abc_btn_radio_material. */
  public static final int abc_btn_radio_material = 2131165198;

  /** R.drawable.abc_btn_radio_to_on_mtrl_000. */
  public static final int abc_btn_radio_to_on_mtrl_000 =
      2131165199;

  /** R.drawable.abc_btn_radio_to_on_mtrl_015. */
  public static final int abc_btn_radio_to_on_mtrl_015 =
      2131165200;

  /** R.drawable.abc_btn_switch_to_on_mtrl_00001. */
  public static final int abc_btn_switch_to_on_mtrl_00001 =
      2131165201;

  /** R.drawable.abc_btn_switch_to_on_mtrl_00012. */
  public static final int abc_btn_switch_to_on_mtrl_00012 =
      2131165202;

  /** R.drawable.abc_cab_background_internal_bg. */
  public static final int abc_cab_background_internal_bg = 2131165203;

  /** R.drawable.abc_cab_background_top_material. */
  public static final int abc_cab_background_top_material = 2131165204;

  /** R.drawable.abc_cab_background_top_mtrl_alpha. */
  public static final int abc_cab_background_top_mtrl_alpha = 2131165205;

  /** R.drawable.abc_edit_text_material. */
  public static final int abc_edit_text_material = 2131165208;

  /** R.drawable.abc_ic_commit_search_api_mtrl_alpha. */
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;

  /** R.drawable.abc_ic_menu_copy_mtrl_am_alpha. */
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;

  /** R.drawable.abc_ic_menu_cut_mtrl_alpha. */
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;

  /** R.drawable.abc_ic_menu_paste_mtrl_am_alpha. */
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;

  /** R.drawable.abc_ic_menu_selectall_mtrl_alpha. */
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;

  /** R.drawable.abc_ic_menu_share_mtrl_alpha. */
  public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;

  /** R.drawable.abc_item_background_holo_dark. */
  public static final int abc_item_background_holo_dark = 2131165228;

  /** R.drawable.abc_item_background_holo_light. */
  public static final int abc_item_background_holo_light = 2131165229;

  /** R.drawable.abc_list_divider_mtrl_alpha. */
  public static final int abc_list_divider_mtrl_alpha = 2131165231;

  /** R.drawable.abc_list_focused_holo. */
  public static final int abc_list_focused_holo = 2131165232;

  /** R.drawable.abc_list_longpressed_holo. */
  public static final int abc_list_longpressed_holo = 2131165233;

  /** R.drawable.abc_list_pressed_holo_dark. */
  public static final int abc_list_pressed_holo_dark = 2131165234;

  /** R.drawable.abc_list_pressed_holo_light. */
  public static final int abc_list_pressed_holo_light = 2131165235;

  /** R.drawable.abc_list_selector_background_transition_holo_dark. */
  public static final int abc_list_selector_background_transition_holo_dark =
      2131165236;

  /** R.drawable.abc_list_selector_background_transition_holo_light. */
  public static final int abc_list_selector_background_transition_holo_light =
      2131165237;

  /** R.drawable.abc_list_selector_disabled_holo_dark. */
  public static final int abc_list_selector_disabled_holo_dark = 2131165238;

  /** R.drawable.abc_list_selector_disabled_holo_light. */
  public static final int abc_list_selector_disabled_holo_light = 2131165239;

  /** R.drawable.abc_list_selector_holo_dark. */
  public static final int abc_list_selector_holo_dark = 2131165240;

  /** R.drawable.abc_list_selector_holo_light. */
  public static final int abc_list_selector_holo_light = 2131165241;

  /** R.drawable.abc_menu_hardkey_panel_mtrl_mult. */
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165242;

  /** R.drawable.abc_popup_background_mtrl_mult. */
  public static final int abc_popup_background_mtrl_mult = 2131165243;

  /** R.drawable.abc_spinner_mtrl_am_alpha. */
  public static final int abc_spinner_mtrl_am_alpha = 2131165255;

  /** R.drawable.abc_switch_thumb_material. */
  public static final int abc_switch_thumb_material = 2131165257;

  /** R.drawable.abc_switch_track_mtrl_alpha. */
  public static final int abc_switch_track_mtrl_alpha = 2131165258;

  /** R.drawable.abc_tab_indicator_material. */
  public static final int abc_tab_indicator_material = 2131165259;

  /** R.drawable.abc_tab_indicator_mtrl_alpha. */
  public static final int abc_tab_indicator_mtrl_alpha = 2131165260;

  /** R.drawable.abc_textfield_activated_mtrl_alpha. */
  public static final int abc_textfield_activated_mtrl_alpha = 2131165268;

  /** R.drawable.abc_textfield_default_mtrl_alpha. */
  public static final int abc_textfield_default_mtrl_alpha = 2131165269;

  /** R.drawable.abc_textfield_search_activated_mtrl_alpha. */
  public static final int abc_textfield_search_activated_mtrl_alpha =
      2131165270;

  /** R.drawable.abc_textfield_search_default_mtrl_alpha. */
  public static final int abc_textfield_search_default_mtrl_alpha = 2131165271;

  /** R.drawable.abc_textfield_search_material. */
  public static final int abc_textfield_search_material = 2131165272;

  /** R.drawable.seek_thumb_disabled. */
  public static final int seek_thumb_disabled;

  /** R.drawable.seek_thumb_normal. */
  public static final int seek_thumb_normal;

  /** R.drawable.seek_thumb_pressed. */
  public static final int seek_thumb_pressed;

  static {
    // Each blank final must be assigned exactly once in this block before class initialization
    // ends; leaving one out or assigning it twice is a compile error.
    seek_thumb_disabled = 2131165645;
    // A change to a value here reaches callers without recompiling them, unlike the constants
    // above, whose values are fixed into callers at compile time.
    seek_thumb_normal = 2131165646;
    // The field comments tie each field to one R.drawable name, so a changed value should match
    // that resource.
    seek_thumb_pressed = 2131165647;
  }
}
