/*
 * Lists command file names. When a row's info icon is tapped, it reads the matching file from the
 * app's external files directory under cmdFiles and checks that the content parses as a JSON
 * array. It then opens CmdInfoActivity with the raw text under the "cmdInfo" extra. Rows are
 * recycled through a ViewHolder whose fields xUtils injects from the row layout.
 */
package com.peldelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.activity.CmdInfoActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CmdFileListAdapter extends AbstractAdapter<String> {
    private LayoutInflater inflater;
    private Context mContext;

    public CmdFileListAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and injected only when there is nothing to recycle, and the holder
        // kept as the tag lets later calls skip injection.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.import_cmd_list_item, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String item = getItem(position);
        // Null or empty names are not bound, and the view is returned as it came in.
        if (item != null && !item.equals("")) {
            holder.itemName.setText(item);

            // The listener is set on every bind so that a recycled row opens the file of its
            // current item, which is captured through the final item variable.
            holder.info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list item is the file name itself: item "a.json" resolves to the
                    // cmdFiles folder under the external files directory, plus "a.json".
                    String filePath = (mContext.getExternalFilesDir(null)).getPath() + "/cmdFiles";
                    File file = new File(filePath, item);
                    try {
                        FileInputStream inputStream = new FileInputStream(file);
                        // The file is read in 5 KB chunks into one byte stream, then decoded as a
                        // whole so that no character is split between chunks.
                        byte[] buffer = new byte[5 * 1024];
                        int hasRead;
                        StringBuffer stringBuffer = new StringBuffer();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        while ((hasRead = inputStream.read(buffer)) > 0) {
                            bytes.write(buffer, 0, hasRead);
                            Log.d("CmdFileListAdapter", "hasRead:" + hasRead);
                        }
                        stringBuffer.append(new String(bytes.toByteArray(), "utf-8"));

                        inputStream.close();
                        // Parsing here only checks the content. Text that is not a JSON array
                        // throws JSONException, which is caught below, so the activity is not
                        // started.
                        JSONArray array = new JSONArray(stringBuffer.toString());
                        Log.d("CmdFileListAdapter", "array:" + array);
                        Log.d("CmdFileListAdapter", "buffer:" + stringBuffer);

                        Intent intent = new Intent(mContext, CmdInfoActivity.class);
                        // The whole text is passed on, not the parsed array. The CharSequence cast
                        // selects that putExtra overload, so the StringBuffer is stored as text.
                        intent.putExtra("cmdInfo", (CharSequence) stringBuffer);
                        mContext.startActivity(intent);
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.cmd_name)
        private TextView itemName;

        @ViewInject(R.id.cmd_info)
        private ImageView info;
    }
}
