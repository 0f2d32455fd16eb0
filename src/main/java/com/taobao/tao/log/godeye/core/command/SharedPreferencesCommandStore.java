/*
 * Persists each command's latest CommandResult as a JSON string in the private preferences file
 * "godeye_command_config", keyed by the command's opcode. Saving overwrites any earlier result for
 * that opcode, and loading parses it back, so both sides must use the same opcode.
 */
package com.taobao.tao.log.godeye.core.command;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.godeye.api.command.CommandResult;
import com.taobao.tao.log.godeye.api.command.CommandStore;
import com.taobao.tao.log.godeye.api.control.GodeyeCommand;

public class SharedPreferencesCommandStore implements CommandStore {

    private final Context mContext;

    public SharedPreferencesCommandStore(Context context) {
        mContext = context;
    }

    @Override
    public CommandResult loadCommand(GodeyeCommand command) {
        SharedPreferences sp = mContext.getSharedPreferences("godeye_command_config", Context.MODE_PRIVATE);
        // An opcode with nothing saved yields null here and makes the method return null.
        String result = sp.getString(command.opCode, null);
        if (result != null) {
            try {
                // Stored text that fails to parse is logged and treated as absent, so the method
                // returns null.
                return JSONObject.parseObject(result, CommandResult.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void saveCommand(GodeyeCommand command, CommandResult result) {
        SharedPreferences sp = mContext.getSharedPreferences("godeye_command_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            // If serialization throws, nothing is put and the previously stored value stays.
            String resultStr = JSONObject.toJSONString(result);
            editor.putString(command.opCode, resultStr);
            // apply commits to memory at once and writes to disk in the background.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
