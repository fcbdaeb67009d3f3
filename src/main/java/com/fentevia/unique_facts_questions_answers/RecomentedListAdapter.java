package com.fentevia.unique_facts_questions_answers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * One row per recommended app: its "text" and its "icon", a drawable id when "download" is false
 * and an image URL loaded in the background when it is true.
 */
public class RecomentedListAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<Map<String, Object>> data;

    public RecomentedListAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.recomented_app_item, parent, false);
        Map<String, Object> item = data.get(position);
        ((TextView) row.findViewById(R.id.appName)).setText(item.get("text").toString());
        ImageView icon = (ImageView) row.findViewById(R.id.appIcon);
        icon.setTag(item.get("icon"));
        if ((Boolean) item.get("download")) {
            // The placeholder stays when the image can't be loaded.
            icon.setImageResource(R.drawable.shape_oval_9e9e9e);
            new IconLoader(icon).execute(item.get("icon").toString());
        } else {
            icon.setImageResource((Integer) item.get("icon"));
        }
        return row;
    }

    private static class IconLoader extends AsyncTask<String, Void, Bitmap> {
        private final ImageView icon;
        private String url;

        IconLoader(ImageView icon) {
            this.icon = icon;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            url = urls[0];
            try (InputStream in = JSONParser.openUrl(url)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A recycled row may show another app by now.
            if (bitmap != null && url.equals(icon.getTag())) {
                icon.setImageBitmap(bitmap);
            }
        }
    }
}
