/*
 * Turns a numeric error code from the server into a localized message string. getError builds one
 * static SparseArray from code to text on its first call, resolving each text through the Context
 * passed in, and reuses that table on every later call. For any code the table lacks, it returns
 * the unknown_error text rather than null. Keys run from HTTP-style statuses (401, 404, 500)
 * through grouped five-digit codes up to 1000001 for a timeout.
 */
package com.peldelia.constants;

import android.content.Context;
import android.util.SparseArray;

import com.renvelor.brc.R;

public class WeiJuConstant {

	/**
	 * Shared by all callers and filled once; it stays null until the first getError call, and the
	 * null check below uses that as its "not built yet" signal.
	 */
	private static SparseArray<String> errors;

	/**
	 * context must be non-null on the first call because it resolves every entry; later calls use
	 * it only for the fallback text.
	 */
	public static String getError(Context context, int errorCode) {
		// Built only once, so the texts are resolved with the first caller's Context and kept; a
		// later change of app language does not reach cached entries, while the fallback text
		// below is resolved afresh on each miss.
		if (errors == null) {
			errors = new SparseArray<>();
			// HTTP-style statuses come first: 401, 404 and 500.
			errors.put(401, context.getString(R.string.auth_fail));
			errors.put(404, context.getString(R.string.not_found));
			errors.put(500, context.getString(R.string.server_internal_error));
			// General 100xx codes start at 10001; 10014 and 10015 have no entry, so getError gives
			// them the unknown-error text.
			errors.put(10001, context.getString(R.string.para_error));
			errors.put(10002, context.getString(R.string.cache_error));
			errors.put(10003, context.getString(R.string.database_error));
			errors.put(10004, context.getString(R.string.response_error));
			errors.put(10005, context.getString(R.string.receive_error));
			errors.put(10006, context.getString(R.string.exceeds_maximum));
			errors.put(10007, context.getString(R.string.error_modify));
			errors.put(10008, context.getString(R.string.node_error));
			errors.put(10009, context.getString(R.string.oauth_error));
			errors.put(10010, context.getString(R.string.error_http_retran));
			errors.put(10011, context.getString(R.string.sipserver_oauth_error));
			errors.put(10012, context.getString(R.string.error_voip));
			errors.put(10013, context.getString(R.string.error_service));
			errors.put(10016, context.getString(R.string.error_developer));
			errors.put(10017, context.getString(R.string.errora_account_or_password));
			errors.put(10018, context.getString(R.string.error_ssh_start));
			errors.put(10019, context.getString(R.string.error_ssh_stop));
			errors.put(10020, context.getString(R.string.error_type));
			errors.put(10021, context.getString(R.string.error_verify));
			errors.put(10022, context.getString(R.string.error_password));
			errors.put(10023, context.getString(R.string.error_mail));
			errors.put(10024, context.getString(R.string.error_operation));
			errors.put(10025, context.getString(R.string.error_permission));
			errors.put(10026, context.getString(R.string.error_online));

			errors.put(10027, context.getString(R.string.error_defence));
			errors.put(10028, context.getString(R.string.error_alarm));
			errors.put(10029, context.getString(R.string.error_unlock));
			errors.put(10030, context.getString(R.string.error_reboot));
			errors.put(10031, context.getString(R.string.error_restore_factory));
			errors.put(10032, context.getString(R.string.error_defence_status));
			errors.put(10033, context.getString(R.string.error_active));
			errors.put(10034, context.getString(R.string.error_url));

			// 10050 stands alone between the general codes and the grouped 101xx range.
			errors.put(10050, context.getString(R.string.community_server_no_response));
			// From here, codes follow 10000 + category*100 + entity: 101xx not found, 102xx
			// already exists, 103xx not exists, 104xx no right to create, 105xx modify, 106xx
			// delete, 107xx get. For entity numbers 01 to 12 the same index names the same thing;
			// for example, 09 is device in 10109, 10209, 10309, 10409, 10509, 10609 and 10709.
			errors.put(10101, context.getString(R.string.not_find_user));
			errors.put(10102, context.getString(R.string.not_find_community));
			errors.put(10103, context.getString(R.string.not_find_community_server));
			errors.put(10104, context.getString(R.string.not_find_app));
			errors.put(10105, context.getString(R.string.not_find_developer));
			errors.put(10106, context.getString(R.string.not_find_manager));
			errors.put(10107, context.getString(R.string.not_find_user_apartment));
			errors.put(10108, context.getString(R.string.not_find_apartment));
			errors.put(10109, context.getString(R.string.not_find_device));
			errors.put(10110, context.getString(R.string.not_find_structures));
			errors.put(10111, context.getString(R.string.not_find_attributes));
			errors.put(10112, context.getString(R.string.not_find_networks));
			errors.put(10113, context.getString(R.string.not_find_client_community));
			errors.put(10114, context.getString(R.string.not_find_alarm_record));
			errors.put(10115, context.getString(R.string.not_find_owner));
			errors.put(10116, context.getString(R.string.not_find_estate));
			errors.put(10117, context.getString(R.string.not_find_record));
			errors.put(10118, context.getString(R.string.not_find_card));
			errors.put(10119, context.getString(R.string.not_find_wave));
			errors.put(10120, context.getString(R.string.not_find_defence_area));
			errors.put(10121, context.getString(R.string.not_find_ad));
			errors.put(10122, context.getString(R.string.not_find_role));
			// Past entity 12, this group has its own entries; 10213 and 10214 map to texts about
			// using or unbinding a MAC rather than to a duplicate.
			errors.put(10201, context.getString(R.string.use_already_exists));
			errors.put(10202, context.getString(R.string.community_already_exists));
			errors.put(10203, context.getString(R.string.community_server_already_exists));
			errors.put(10204, context.getString(R.string.App_Already_Exists));
			errors.put(10205, context.getString(R.string.developer_already_exists));
			errors.put(10206, context.getString(R.string.manager_already_exists));
			errors.put(10207, context.getString(R.string.user_apartment_already_exists));
			errors.put(10208, context.getString(R.string.apartment_already_exists));
			errors.put(10209, context.getString(R.string.device_already_exists));
			errors.put(10210, context.getString(R.string.structures_already_exists));
			errors.put(10211, context.getString(R.string.attributes_already_exists));
			errors.put(10212, context.getString(R.string.networks_already_exists));
			errors.put(10213, context.getString(R.string.please_use_the_mac));
			errors.put(10214, context.getString(R.string.please_ubind_other_mac));
			errors.put(10215, context.getString(R.string.device_image_already_exists));
			errors.put(10216, context.getString(R.string.client_community_already_exists));
			errors.put(10217, context.getString(R.string.already_exist_owner));
			errors.put(10218, context.getString(R.string.already_exist_estate));
			errors.put(10219, context.getString(R.string.already_exist_wave));
			errors.put(10220, context.getString(R.string.already_exist_householder));
			errors.put(10221, context.getString(R.string.already_exist_role));

			// Not-exists group; 10313 and 10314 go past the shared entity list to VoIP info and
			// functions.
			errors.put(10301, context.getString(R.string.user_not_exists));
			errors.put(10302, context.getString(R.string.community_not_exists));
			errors.put(10303, context.getString(R.string.community_server_not_exists));
			errors.put(10304, context.getString(R.string.app_not_exists));
			errors.put(10305, context.getString(R.string.developer_not_exists));
			errors.put(10306, context.getString(R.string.manager_not_exists));
			errors.put(10307, context.getString(R.string.user_apartment_not_exists));
			errors.put(10308, context.getString(R.string.apartment_not_exists));
			errors.put(10309, context.getString(R.string.device_not_exists));
			errors.put(10310, context.getString(R.string.structures_not_exists));
			errors.put(10311, context.getString(R.string.attributes_not_exists));
			errors.put(10312, context.getString(R.string.networks_not_exists));
			errors.put(10313, context.getString(R.string.not_exists_voipinfo));
			errors.put(10314, context.getString(R.string.not_exists_function));

			// Create-permission group; the shared entity indices 01 to 12 apply here.
			errors.put(10401, context.getString(R.string.not_purview_create_user));
			errors.put(10402, context.getString(R.string.not_purview_create_community));
			errors.put(10403, context.getString(R.string.not_purview_create_community_server));
			errors.put(10404, context.getString(R.string.not_purview_create_app));
			errors.put(10405, context.getString(R.string.not_purview_create_developer));
			errors.put(10406, context.getString(R.string.not_purview_create_manager));
			errors.put(10407, context.getString(R.string.not_purview_create_user_apartment));
			errors.put(10408, context.getString(R.string.not_purview_create_apartment));
			errors.put(10409, context.getString(R.string.not_purview_create_device));
			errors.put(10410, context.getString(R.string.not_purview_create_structures));
			errors.put(10411, context.getString(R.string.not_purview_create_attributes));
			errors.put(10412, context.getString(R.string.not_purview_create_networks));

			// 10413 to 10422 extend the create group to function areas, estate, access, ads and
			// roles.
			errors.put(10413, context.getString(R.string.not_purview_create_community_function));
			errors.put(10414, context.getString(R.string.not_purview_create_device_function));
			errors.put(10415, context.getString(R.string.not_purview_create_other_function));
			errors.put(10416, context.getString(R.string.not_purview_create_area_function));
			errors.put(10417, context.getString(R.string.not_purview_create_user_function));
			errors.put(10418, context.getString(R.string.not_purview_create_owner_function));
			errors.put(10419, context.getString(R.string.not_purview_create_estatet));
			errors.put(10420, context.getString(R.string.not_purview_create_access));

			errors.put(10421, context.getString(R.string.not_purview_create_ad));
			errors.put(10422, context.getString(R.string.not_purview_create_role));

			// Modify-permission group, running without gaps from 10501 to 10518.
			errors.put(10501, context.getString(R.string.not_purview_modify_user));
			errors.put(10502, context.getString(R.string.not_purview_modify_community));
			errors.put(10503, context.getString(R.string.not_purview_modify_community_server));
			errors.put(10504, context.getString(R.string.not_purview_modify_app));
			errors.put(10505, context.getString(R.string.not_purview_modify_developer));
			errors.put(10506, context.getString(R.string.not_purview_modify_manager));
			errors.put(10507, context.getString(R.string.not_purview_modify_user_apartment));
			errors.put(10508, context.getString(R.string.not_purview_modify_apartment));
			errors.put(10509, context.getString(R.string.not_purview_modify_device));
			errors.put(10510, context.getString(R.string.not_purview_modify_structures));
			errors.put(10511, context.getString(R.string.not_purview_modify_attributes));
			errors.put(10512, context.getString(R.string.not_purview_modify_networks));
			errors.put(10513, context.getString(R.string.not_purview_modify_alarm));
			errors.put(10514, context.getString(R.string.not_purview_modify_owner));
			errors.put(10515, context.getString(R.string.not_purview_modify_estate));
			errors.put(10516, context.getString(R.string.not_purview_modify_access));
			errors.put(10517, context.getString(R.string.not_purview_modify_ad));
			errors.put(10518, context.getString(R.string.not_purview_modify_role));

			// Delete-permission group; 10616 has no entry, so that code falls back to the
			// unknown-error text.
			errors.put(10601, context.getString(R.string.not_purview_delete_user));
			errors.put(10602, context.getString(R.string.not_purview_delete_community));
			errors.put(10603, context.getString(R.string.not_purview_delete_community_server));
			errors.put(10604, context.getString(R.string.not_purview_delete_app));
			errors.put(10605, context.getString(R.string.not_purview_delete_developer));
			errors.put(10606, context.getString(R.string.not_purview_delete_manager));
			errors.put(10607, context.getString(R.string.not_purview_delete_user_apartment));
			errors.put(10608, context.getString(R.string.not_purview_delete_apartment));
			errors.put(10609, context.getString(R.string.not_purview_delete_device));
			errors.put(10610, context.getString(R.string.not_purview_delete_structures));
			errors.put(10611, context.getString(R.string.not_purview_delete_attributes));
			errors.put(10612, context.getString(R.string.not_purview_delete_networks));
			errors.put(10613, context.getString(R.string.not_purview_delete_owner));
			errors.put(10614, context.getString(R.string.not_purview_delete_estate));
			errors.put(10615, context.getString(R.string.not_purview_delete_access));
			errors.put(10617, context.getString(R.string.not_purview_delete_ad));
			errors.put(10618, context.getString(R.string.not_purview_delete_role));

			// Get-permission group; 10713 to 10715 cover unlock, call and alarm records.
			errors.put(10701, context.getString(R.string.not_purview_get_user));
			errors.put(10702, context.getString(R.string.not_purview_get_community));
			errors.put(10703, context.getString(R.string.not_purview_get_community_server));
			errors.put(10704, context.getString(R.string.not_purview_get_app));
			errors.put(10705, context.getString(R.string.not_purview_get_developer));
			errors.put(10706, context.getString(R.string.not_purview_get_manager));
			errors.put(10707, context.getString(R.string.not_purview_get_user_apartment));
			errors.put(10708, context.getString(R.string.not_purview_get_apartment));
			errors.put(10709, context.getString(R.string.not_purview_get_device));
			errors.put(10710, context.getString(R.string.not_purview_get_structures));
			errors.put(10711, context.getString(R.string.not_purview_get_attributes));
			errors.put(10712, context.getString(R.string.not_purview_get_networks));
			errors.put(10713, context.getString(R.string.not_purview_get_unlock_record));
			errors.put(10714, context.getString(R.string.not_purview_get_call_record));
			errors.put(10715, context.getString(R.string.not_purview_get_alarm_record));

			// The 108xx group uses its own numbering from 01 to 07, unrelated to the entity
			// indices above.
			errors.put(10801, context.getString(R.string.does_not_belong_to_community_server));
			errors.put(10802, context.getString(R.string.does_not_belong_to_community));
			errors.put(10803, context.getString(R.string.does_not_belong_to_structures));
			errors.put(10804, context.getString(R.string.does_not_belong_to_developer));
			errors.put(10805, context.getString(R.string.does_not_belong_to_manager));
			errors.put(10806, context.getString(R.string.does_not_belong_to_user));
			errors.put(10807, context.getString(R.string.does_not_belong_to_app));

			// The 109xx codes map to the mount_* texts, numbered 01 to 07.
			errors.put(10901, context.getString(R.string.mount_something));

			errors.put(10902, context.getString(R.string.mount_user));

			errors.put(10903, context.getString(R.string.mount_device));
			errors.put(10904, context.getString(R.string.mount_structures));
			errors.put(10905, context.getString(R.string.mount_admin));
			errors.put(10906, context.getString(R.string.mount_owner));
			errors.put(10907, context.getString(R.string.mount_card));

			// 11000 is a single code after the grouped ranges.
			errors.put(11000, context.getString(R.string.not_match_owner_structures));

			// 100000 maps to the same unknown_error text as the fallback, so callers cannot tell
			// it from an unmapped code by the message alone.
			errors.put(100000, context.getString(R.string.unknown_error));

			// This is the largest key: a seven-digit code, outside the server ranges, for an HTTP
			// timeout.
			errors.put(1000001, context.getString(R.string.http_timeout));
		}
		// SparseArray.get binary-searches the keys and yields null when the code is absent; the
		// puts above go in ascending key order, so each insert lands at the end of its arrays.
		String error = errors.get(errorCode);
		// Example: getError(ctx, 10109) finds the not_find_device text, while getError(ctx, 10014)
		// finds nothing and returns unknown_error.
		if (error == null) {
			return context.getString(R.string.unknown_error);
		} else {
			return error;
		}
	}

}
