/*
 * Maps form element types to and from list positions used by several pickers, looks up display
 * names, hints, icons and colors from Android resources, merges saved answer values into a form
 * schema held as JSON, and inserts thousands separators into numeric strings. The position methods
 * come in pairs that must stay aligned: getElementIndexByType with getElementTypeByIndex, the two
 * OldList methods with each other, and getElementIconByIndex with getElementTypeByIndexEditor.
 * mergeJson relies on findFieldByTag to pair schema entries with data entries. Every method is
 * static, and no state is shared between calls.
 */
package im.actor.core.modules.form.util;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.util.JavaUtil;
import im.actor.core.util.StringUtil;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;
import im.actor.sdk.R;
import im.actor.sdk.util.LayoutUtil;

import kotlin.Pair;

// Element type codes: 1, 2 text, 3 numeric, 7 date, 8 time, 9, 10 choice, 11 yes/no, 12 location,
// 13 file, 14 photo, 15 note, 16 barcode, 17 video, 18 user, 19 computation, 20 table,
// 21 country, 22 cascade; anything else is a header.
public final class Formatter {

    /**
     * Returns the position of a type in the old type list, counted from 1; any type not listed
     * gets position 0. The project root list is the other list plus TYPE_TABLE at position 9.
     * getElementTypeByIndexOldList must invert this mapping exactly, so a new entry has to be
     * added to both methods at the same position.
     */
    public static int getElementIndexByTypeOldList(int type, Boolean forProjectRoot) {
        // forProjectRoot is a boxed Boolean, so passing null throws NullPointerException when it
        // is unboxed here.
        if (forProjectRoot) {
            if (type == BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE) {
                return 1;
            } else if (type == BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE) {
                return 2;
            } else if (type == BaseFormElement.TYPE_EDITTEXT_NUMBER) {
                return 3;
            } else if (type == BaseFormElement.TYPE_PICKER_SINGLE) {
                return 4;
            } else if (type == BaseFormElement.TYPE_PICKER_MULTI) {
                return 5;
            } else if (type == BaseFormElement.TYPE_SWITCH) {
                return 6;
            } else if (type == BaseFormElement.TYPE_PICKER_DATE) {
                return 7;
            } else if (type == BaseFormElement.TYPE_PICKER_TIME) {
                return 8;
            } else if (type == BaseFormElement.TYPE_TABLE) {
                return 9;
            }
        } else {
            if (type == BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE) {
                return 1;
            } else if (type == BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE) {
                return 2;
            } else if (type == BaseFormElement.TYPE_EDITTEXT_NUMBER) {
                return 3;
            } else if (type == BaseFormElement.TYPE_PICKER_SINGLE) {
                return 4;
            } else if (type == BaseFormElement.TYPE_PICKER_MULTI) {
                return 5;
            } else if (type == BaseFormElement.TYPE_SWITCH) {
                return 6;
            } else if (type == BaseFormElement.TYPE_PICKER_DATE) {
                return 7;
            } else if (type == BaseFormElement.TYPE_PICKER_TIME) {
                return 8;
            }
        }
        // Reached for unlisted types, and also for TYPE_TABLE when forProjectRoot is false.
        return 0;
    }

    /**
     * Inverse of getElementIndexByTypeOldList. For example, index 9 gives TYPE_TABLE in the
     * project root list but falls through to 0 in the other list, and any index outside 1 to 9 (or
     * 1 to 8) also returns 0.
     */
    public static int getElementTypeByIndexOldList(int index, Boolean forProjectRoot) {
        if (forProjectRoot) {
            switch (index) {
                case 1:
                    return BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE;
                case 2:
                    return BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE;
                case 3:
                    return BaseFormElement.TYPE_EDITTEXT_NUMBER;
                case 4:
                    return BaseFormElement.TYPE_PICKER_SINGLE;
                case 5:
                    return BaseFormElement.TYPE_PICKER_MULTI;
                case 6:
                    return BaseFormElement.TYPE_SWITCH;
                case 7:
                    return BaseFormElement.TYPE_PICKER_DATE;
                case 8:
                    return BaseFormElement.TYPE_PICKER_TIME;
                case 9:
                    return BaseFormElement.TYPE_TABLE;
            }
        } else {
            switch (index) {
                case 1:
                    return BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE;
                case 2:
                    return BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE;
                case 3:
                    return BaseFormElement.TYPE_EDITTEXT_NUMBER;
                case 4:
                    return BaseFormElement.TYPE_PICKER_SINGLE;
                case 5:
                    return BaseFormElement.TYPE_PICKER_MULTI;
                case 6:
                    return BaseFormElement.TYPE_SWITCH;
                case 7:
                    return BaseFormElement.TYPE_PICKER_DATE;
                case 8:
                    return BaseFormElement.TYPE_PICKER_TIME;
            }
        }
        return 0;
    }

    /**
     * Uses the old list position directly as an index into the localized string array. Each array
     * therefore needs an entry at every position the index method can return: 0 to 9 for the
     * project root array and 0 to 8 for the other. Position 0 is where every unlisted type lands,
     * and a shorter array makes this throw ArrayIndexOutOfBoundsException.
     */
    public static String getElementTypeNameOldList(Context context, int type, Boolean forProjectRoot) {
        return context.getResources().getStringArray(forProjectRoot ? R.array.form_elm_types_old_for_project : R.array.form_elm_types_old)
                [getElementIndexByTypeOldList(type, forProjectRoot)];
    }


    /**
     * Returns the 1-based position of a type in one of two layouts: the table list of ten column
     * types, or the form list of eighteen types starting with TYPE_NOTE. getElementTypeByIndex
     * maps these positions back, so both methods must change together. Types missing from the
     * chosen list return 0, which getElementTypeByIndex turns into TYPE_HEADER; examples are
     * TYPE_COMPUTATION in either list and TYPE_LOCATION in the table list.
     */
    public static int getElementIndexByType(int type, Boolean inTable) {
        // inTable is a boxed Boolean, so a null value throws NullPointerException on unboxing.
        if (inTable) {
            if (type == BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE) {
                return 1;
            } else if (type == BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE) {
                return 2;
            } else if (type == BaseFormElement.TYPE_EDITTEXT_NUMBER) {
                return 3;
            } else if (type == BaseFormElement.TYPE_PICKER_SINGLE) {
                return 4;
            } else if (type == BaseFormElement.TYPE_PICKER_MULTI) {
                return 5;
            } else if (type == BaseFormElement.TYPE_SWITCH) {
                return 6;
            } else if (type == BaseFormElement.TYPE_PICKER_DATE) {
                return 7;
            } else if (type == BaseFormElement.TYPE_PICKER_TIME) {
                return 8;
            } else if (type == BaseFormElement.TYPE_PHOTO) {
                return 9;
            } else if (type == BaseFormElement.TYPE_USER) {
                return 10;
            }
        } else {
            if (type == BaseFormElement.TYPE_NOTE) {
                return 1;
            } else if (type == BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE) {
                return 2;
            } else if (type == BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE) {
                return 3;
            } else if (type == BaseFormElement.TYPE_EDITTEXT_NUMBER) {
                return 4;
            } else if (type == BaseFormElement.TYPE_PICKER_SINGLE) {
                return 5;
            } else if (type == BaseFormElement.TYPE_PICKER_MULTI) {
                return 6;
            } else if (type == BaseFormElement.TYPE_SWITCH) {
                return 7;
            } else if (type == BaseFormElement.TYPE_LOCATION) {
                return 8;
            } else if (type == BaseFormElement.TYPE_FILE) {
                return 9;
            } else if (type == BaseFormElement.TYPE_PHOTO) {
                return 10;
            } else if (type == BaseFormElement.TYPE_VIDEO) {
                return 11;
            } else if (type == BaseFormElement.TYPE_TABLE) {
                return 12;
            } else if (type == BaseFormElement.TYPE_COUNTRY_DIVISIONS) {
                return 13;
            } else if (type == BaseFormElement.TYPE_PICKER_DATE) {
                return 14;
            } else if (type == BaseFormElement.TYPE_PICKER_TIME) {
                return 15;
            } else if (type == BaseFormElement.TYPE_BARCODE) {
                return 16;
            } else if (type == BaseFormElement.TYPE_CASCADE_COMBO_BOX) {
                return 17;
            } else if (type == BaseFormElement.TYPE_USER) {
                return 18;
            }
        }
        return 0;
    }

    /**
     * Single-line and multi-line text share one label, and single and multi choice pickers share
     * another. Every type not in the switch, TYPE_HEADER included, falls back to the header label.
     */
    public static String getElementNameByType(Context context, int type) {
        switch (type) {
            case BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE:
            case BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE:
                return context.getString(R.string.form_type_text);
            case BaseFormElement.TYPE_EDITTEXT_NUMBER:
                return context.getString(R.string.form_type_numeric);
            case BaseFormElement.TYPE_PICKER_DATE:
                return context.getString(R.string.form_type_date);
            case BaseFormElement.TYPE_PICKER_TIME:
                return context.getString(R.string.form_type_time);
            case BaseFormElement.TYPE_PICKER_SINGLE:
            case BaseFormElement.TYPE_PICKER_MULTI:
                return context.getString(R.string.form_type_choice);
            case BaseFormElement.TYPE_SWITCH:
                return context.getString(R.string.form_type_yes_no);
            case BaseFormElement.TYPE_LOCATION:
                return context.getString(R.string.form_type_location);
            case BaseFormElement.TYPE_FILE:
                return context.getString(R.string.form_type_file);
            case BaseFormElement.TYPE_PHOTO:
                return context.getString(R.string.form_type_photo);
            case BaseFormElement.TYPE_NOTE:
                return context.getString(R.string.form_type_note);
            case BaseFormElement.TYPE_BARCODE:
                return context.getString(R.string.form_type_barcode);
            case BaseFormElement.TYPE_VIDEO:
                return context.getString(R.string.form_type_video);
            case BaseFormElement.TYPE_USER:
                return context.getString(R.string.form_type_user);
            case BaseFormElement.TYPE_COMPUTATION:
                return context.getString(R.string.form_type_computation);
            case BaseFormElement.TYPE_TABLE:
                return context.getString(R.string.form_type_table);
            case BaseFormElement.TYPE_COUNTRY_DIVISIONS:
                return context.getString(R.string.form_type_country);
            case BaseFormElement.TYPE_CASCADE_COMBO_BOX:
                return context.getString(R.string.form_type_cascade);
        }
        return context.getString(R.string.form_type_header);
    }

    /**
     * Mirrors getElementNameByType case for case but returns the matching hint string, so a type
     * added to one should be added to the other. Unlisted types again get the header hint.
     */
    public static String getElementHintByType(Context context, int type) {
        switch (type) {
            case BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE:
            case BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE:
                return context.getString(R.string.form_type_text_hint);
            case BaseFormElement.TYPE_EDITTEXT_NUMBER:
                return context.getString(R.string.form_type_numeric_hint);
            case BaseFormElement.TYPE_PICKER_DATE:
                return context.getString(R.string.form_type_date_hint);
            case BaseFormElement.TYPE_PICKER_TIME:
                return context.getString(R.string.form_type_time_hint);
            case BaseFormElement.TYPE_PICKER_SINGLE:
            case BaseFormElement.TYPE_PICKER_MULTI:
                return context.getString(R.string.form_type_choice_hint);
            case BaseFormElement.TYPE_SWITCH:
                return context.getString(R.string.form_type_yes_no_hint);
            case BaseFormElement.TYPE_LOCATION:
                return context.getString(R.string.form_type_location_hint);
            case BaseFormElement.TYPE_FILE:
                return context.getString(R.string.form_type_file_hint);
            case BaseFormElement.TYPE_PHOTO:
                return context.getString(R.string.form_type_photo_hint);
            case BaseFormElement.TYPE_NOTE:
                return context.getString(R.string.form_type_note_hint);
            case BaseFormElement.TYPE_BARCODE:
                return context.getString(R.string.form_type_barcode_hint);
            case BaseFormElement.TYPE_VIDEO:
                return context.getString(R.string.form_type_video_hint);
            case BaseFormElement.TYPE_USER:
                return context.getString(R.string.form_type_user_hint);
            case BaseFormElement.TYPE_COMPUTATION:
                return context.getString(R.string.form_type_computation_hint);
            case BaseFormElement.TYPE_TABLE:
                return context.getString(R.string.form_type_table_hint);
            case BaseFormElement.TYPE_COUNTRY_DIVISIONS:
                return context.getString(R.string.form_type_country_hint);
            case BaseFormElement.TYPE_CASCADE_COMBO_BOX:
                return context.getString(R.string.form_type_cascade_hint);
        }
        return context.getString(R.string.form_type_header_hint);
    }

    /**
     * Copies each answer value from the array dataJson into the matching entry of the schema array
     * formJson, then returns the schema serialized again. For example, schema
     * [{"tag":"a"},{"label":"x"}] with data [{"tag":"a","value":5},{"value":"y"}] gives the first
     * entry value 5 by its tag and the second entry value "y" by its position 1.
     */
    public static String mergeJson(String formJson, String dataJson) {
        // With no data, the schema string is returned untouched without being parsed, so a
        // malformed formJson passes through here but would yield null below.
        if (StringUtil.isNullOrEmpty(dataJson)) {
            return formJson;
        }
        try {
            JSONArray schema = new JSONArray(formJson);
            JSONArray data = new JSONArray(dataJson);
            for (int i = 0; i < schema.length(); i++) {
                JSONObject source = schema.getJSONObject(i);
                String tag = source.optString("tag");
                JSONObject valueJson;

                // Tagged entries are matched by tag anywhere in data, so they still merge when the
                // data order differs. Untagged entries are matched only by having the same index
                // in both arrays.
                if (!StringUtil.isNullOrEmpty(tag)) {
                    valueJson = findFieldByTag(data, tag);
                } else {
                    valueJson = data.optJSONObject(i);
                }

                // When no data object matches, the entry keeps whatever value the schema already
                // carried.
                if (valueJson != null) {
                    // Only the "value" field is copied; other keys of the data object, its tag
                    // included, are ignored.
                    source.put("value", valueJson.opt("value"));
                }
            }
            return schema.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scans the array in order and returns the first object whose "tag" matches tag by
     * JavaUtil.equalsE, so later duplicates are never reached. Returns null when nothing matches
     * or when an element is not an object.
     */
    public static JSONObject findFieldByTag(JSONArray array, String tag) {
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String tag2 = obj.optString("tag");
                if (JavaUtil.equalsE(tag, tag2)) {
                    return obj;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Same scan as findFieldByTag, but the position of the match is returned with it; for example,
     * index 2 when the third element carries the tag. Null means no match or a non-object element.
     */
    public static Pair<JSONObject, Integer> findFieldByTagWithIndex(JSONArray array, String tag) {
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String tag2 = obj.optString("tag");
                if (JavaUtil.equalsE(tag, tag2)) {
                    return new Pair<>(obj, i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Returns plain color constants rather than theme resources: red in night mode and yellow
     * otherwise.
     */
    public static int getForAdminColor(Context context) {
        if (LayoutUtil.inNightMode(context)) {
            return Color.RED;
        }

        return Color.YELLOW;
    }

    /**
     * Night mode selects material_night_dark and day mode grey_100. getReadOnlyColor returns the
     * same two colors but from its own code, so changing one method does not change the other.
     */
    public static int getReadOnlyForNonAdminsColor(Context context) {
        if (LayoutUtil.inNightMode(context)) {
            return ContextCompat.getColor(context, R.color.material_night_dark);
        }
        return ContextCompat.getColor(context, R.color.grey_100);
    }

    public static int getReadOnlyColor(Context context) {
        if (LayoutUtil.inNightMode(context)) {
            return ContextCompat.getColor(context, R.color.material_night_dark);
        }
        return ContextCompat.getColor(context, R.color.grey_100);
    }

    /**
     * Inserts a comma after every three characters of the integer part, counted from the right,
     * and then reattaches the fractional part. Trace for "-1234567.89" with expression false: the
     * part before the last dot is "-1234567" and the fraction is "89". Walking backwards builds
     * "765,432,1-", reversing gives "-1,234,567", and appending ".89" gives "-1,234,567.89".
     */
    public static String getSeparatedString(String initialValue, boolean expression) {
        // An empty string is returned as is; a null value throws NullPointerException here.
        if (initialValue.isEmpty()) {
            return initialValue;
        }
        String fractionalNumber = "";
        // Only the last dot splits the value, so every earlier character, dots included, is
        // grouped as if it were a digit.
        int indexOfDot = initialValue.lastIndexOf('.');

        if (indexOfDot != -1) {
            String integerPart = initialValue.substring(0, indexOfDot);
            // Handles a trailing dot. With expression false, "12." becomes "12.0". With expression
            // true the fraction stays empty and the dot is added back after grouping, so "12."
            // stays "12.".
            if (indexOfDot == initialValue.length() - 1) {
                if (!expression) {
                    fractionalNumber = "0";
                }
            } else {
                fractionalNumber = initialValue.substring(indexOfDot + 1);
            }
            initialValue = integerPart;
        }
        int counter = 0;
        StringBuilder valuesList = new StringBuilder();
        char[] chars = initialValue.toCharArray();
        // Characters are collected in reverse so that commas can be placed by counting from the
        // least significant digit; the builder is reversed once after the loop.
        for (int i = chars.length - 1; i >= 0; i--) {
            valuesList.append(chars[i]);
            counter++;

            // No comma is added after the final character, which would give ",123456", or before a
            // leading minus sign. For "-123" the counter reaches 3 at i equal to 1 with chars[0]
            // '-', so the result is "-123" rather than "-,123".
            if ((counter) % 3 == 0 && counter != chars.length && !(i == 1 && chars[0] == '-'))
                valuesList.append(",");
        }

        valuesList.reverse();

        // Only expression mode keeps a bare trailing dot. Otherwise a non-empty fraction,
        // including the "0" set above, is appended after a dot.
        if (expression && fractionalNumber.isEmpty() && indexOfDot != -1) {
            valuesList.append(".");
        } else if (!fractionalNumber.isEmpty()) {
            valuesList.append(".").append(fractionalNumber);
        }
        return valuesList.toString();
    }


    /**
     * Returns the icon for a position in the editor's type picker; positions must match
     * getElementTypeByIndexEditor for the same inTable flag. The table list starts with the header
     * icon at 0, and any out-of-range position falls back to the text icon.
     */
    public static int getElementIconByIndex(int i, boolean inTable) {
        if (!inTable) {
            return getFormElementIconByIndex(i);
        }
        switch (i) {
            case 0:
                return R.drawable.ic_form_header;
            case 1:
                return R.drawable.ic_form_text;
            case 2:
                return R.drawable.ic_form_number;
            case 3:
                return R.drawable.ic_form_multiple;
            case 4:
                return R.drawable.ic_form_yes_no;
            case 5:
                return R.drawable.ic_form_date;
            case 6:
                return R.drawable.ic_form_time;
            case 7:
                return R.drawable.ic_form_photo;
            case 8:
                return R.drawable.ic_form_user;
        }
        return R.drawable.ic_form_text;
    }

    /**
     * Gives icons for form editor positions 0 to 15, aligned with the non-table branch of
     * getElementTypeByIndexEditor. Position 2 shows the multiple icon for TYPE_PICKER_SINGLE, and
     * 12 shows the qr icon for TYPE_BARCODE.
     */
    private static int getFormElementIconByIndex(int i) {
        switch (i) {
            case 0:
                return R.drawable.ic_form_text;
            case 1:
                return R.drawable.ic_form_number;
            case 2:
                return R.drawable.ic_form_multiple;
            case 3:
                return R.drawable.ic_form_yes_no;
            case 4:
                return R.drawable.ic_form_location;
            case 5:
                return R.drawable.ic_form_file;
            case 6:
                return R.drawable.ic_form_photo;
            case 7:
                return R.drawable.ic_form_video;
            case 8:
                return R.drawable.ic_form_table;
            case 9:
                return R.drawable.ic_form_country;
            case 10:
                return R.drawable.ic_form_date;
            case 11:
                return R.drawable.ic_form_time;
            case 12:
                return R.drawable.ic_form_qr;
            case 13:
                return R.drawable.ic_form_cascade;
            case 14:
                return R.drawable.ic_form_user;
            case 15:
                return R.drawable.ic_form_computation;
        }
        return R.drawable.ic_form_text;
    }

    /**
     * Converts an editor picker position into a type. The editor lists have no multi-line text or
     * multi choice entries, so their positions differ from getElementTypeByIndex. For example,
     * table position 2 is TYPE_EDITTEXT_NUMBER here but TYPE_EDITTEXT_TEXT_MULTILINE there.
     */
    public static Integer getElementTypeByIndexEditor(int selectedPosition, boolean inTable) {

        // A position outside the chosen list leaves this at 0, which is returned boxed rather than
        // mapped to TYPE_HEADER as in getElementTypeByIndex.
        Integer type = 0;
        // Only the table list maps position 0 to TYPE_HEADER; in the form list, position 0 is
        // single-line text.
        if (inTable) {
            switch (selectedPosition) {
                case 0:
                    type = BaseFormElement.TYPE_HEADER;
                    break;
                case 1:
                    type = BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE;
                    break;
                case 2:
                    type = BaseFormElement.TYPE_EDITTEXT_NUMBER;
                    break;
                case 3:
                    type = BaseFormElement.TYPE_PICKER_SINGLE;
                    break;
                case 4:
                    type = BaseFormElement.TYPE_SWITCH;
                    break;
                case 5:
                    type = BaseFormElement.TYPE_PICKER_DATE;
                    break;
                case 6:
                    type = BaseFormElement.TYPE_PICKER_TIME;
                    break;
                case 7:
                    type = BaseFormElement.TYPE_PHOTO;
                    break;
                case 8:
                    type = BaseFormElement.TYPE_USER;
                    break;
            }
        } else {
            switch (selectedPosition) {
                case 0:
                    type = BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE;
                    break;
                case 1:
                    type = BaseFormElement.TYPE_EDITTEXT_NUMBER;
                    break;
                case 2:
                    type = BaseFormElement.TYPE_PICKER_SINGLE;
                    break;
                case 3:
                    type = BaseFormElement.TYPE_SWITCH;
                    break;
                case 4:
                    type = BaseFormElement.TYPE_LOCATION;
                    break;
                case 5:
                    type = BaseFormElement.TYPE_FILE;
                    break;
                case 6:
                    type = BaseFormElement.TYPE_PHOTO;
                    break;
                case 7:
                    type = BaseFormElement.TYPE_VIDEO;
                    break;
                case 8:
                    type = BaseFormElement.TYPE_TABLE;
                    break;
                case 9:
                    type = BaseFormElement.TYPE_COUNTRY_DIVISIONS;
                    break;
                case 10:
                    type = BaseFormElement.TYPE_PICKER_DATE;
                    break;
                case 11:
                    type = BaseFormElement.TYPE_PICKER_TIME;
                    break;
                case 12:
                    type = BaseFormElement.TYPE_BARCODE;
                    break;
                case 13:
                    type = BaseFormElement.TYPE_CASCADE_COMBO_BOX;
                    break;
                case 14:
                    type = BaseFormElement.TYPE_USER;
                    break;
                case 15:
                    type = BaseFormElement.TYPE_COMPUTATION;
                    break;
            }
        }
        return type;
    }

    /**
     * Inverse of getElementIndexByType for the same inTable flag: each position returned there
     * maps back to its type here. Position 0 and any unknown position become TYPE_HEADER.
     */
    public static int getElementTypeByIndex(int selectedPosition, boolean inTable) {
        int type;
        if (inTable) {
            switch (selectedPosition) {
                case 1:
                    type = BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE;
                    break;
                case 2:
                    type = BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE;
                    break;
                case 3:
                    type = BaseFormElement.TYPE_EDITTEXT_NUMBER;
                    break;
                case 4:
                    type = BaseFormElement.TYPE_PICKER_SINGLE;
                    break;
                case 5:
                    type = BaseFormElement.TYPE_PICKER_MULTI;
                    break;
                case 6:
                    type = BaseFormElement.TYPE_SWITCH;
                    break;
                case 7:
                    type = BaseFormElement.TYPE_PICKER_DATE;
                    break;
                case 8:
                    type = BaseFormElement.TYPE_PICKER_TIME;
                    break;
                case 9:
                    type = BaseFormElement.TYPE_PHOTO;
                    break;
                case 10:
                    type = BaseFormElement.TYPE_USER;
                    break;
                default:
                    type = BaseFormElement.TYPE_HEADER;
            }
        } else {
            switch (selectedPosition) {
                case 1:
                    type = BaseFormElement.TYPE_NOTE;
                    break;
                case 2:
                    type = BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE;
                    break;
                case 3:
                    type = BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE;
                    break;
                case 4:
                    type = BaseFormElement.TYPE_EDITTEXT_NUMBER;
                    break;
                case 5:
                    type = BaseFormElement.TYPE_PICKER_SINGLE;
                    break;
                case 6:
                    type = BaseFormElement.TYPE_PICKER_MULTI;
                    break;
                case 7:
                    type = BaseFormElement.TYPE_SWITCH;
                    break;
                case 8:
                    type = BaseFormElement.TYPE_LOCATION;
                    break;
                case 9:
                    type = BaseFormElement.TYPE_FILE;
                    break;
                case 10:
                    type = BaseFormElement.TYPE_PHOTO;
                    break;
                case 11:
                    type = BaseFormElement.TYPE_VIDEO;
                    break;
                case 12:
                    type = BaseFormElement.TYPE_TABLE;
                    break;
                case 13:
                    type = BaseFormElement.TYPE_COUNTRY_DIVISIONS;
                    break;
                case 14:
                    type = BaseFormElement.TYPE_PICKER_DATE;
                    break;
                case 15:
                    type = BaseFormElement.TYPE_PICKER_TIME;
                    break;
                case 16:
                    type = BaseFormElement.TYPE_BARCODE;
                    break;
                case 17:
                    type = BaseFormElement.TYPE_CASCADE_COMBO_BOX;
                    break;
                case 18:
                    type = BaseFormElement.TYPE_USER;
                    break;
                default:
                    type = BaseFormElement.TYPE_HEADER;
            }
        }
        return type;
    }
}
