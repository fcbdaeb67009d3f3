/*
 * Shows a dialog listing other apps, opened by MainActivity on some root back presses. Creating
 * the dialog starts JSONParse, which fetches the list in the background, parses it on the main
 * thread into data, and only then attaches a RecomentedListAdapter over that same list. Tapping a
 * row opens its stored url with ACTION_VIEW, and the positive button finishes the host activity.
 * Because the click listener reads data by position, rows and entries must stay in the same order.
 */
package com.fentevia.unique_facts_questions_answers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecomendetAppFragment extends DialogFragment {

    /**
     * LIST_APPS is both the download path under ROOT_URL and the name the copy is saved under;
     * LIST_APPS_ASSETS names the bundled fallback.
     */
    private final String LIST_APPS = "list_apps.json";
    private final String LIST_APPS_ASSETS = "list_apps_assets.json";
    private final String ROOT_URL = "http://recommended-apps.example/list_apps_xtreme/";
    /**
     * Filled on the main thread in onPostExecute and read by position in the row click listener;
     * the adapter is given this same list, so positions match.
     */
    final ArrayList<Map<String, Object>> data;
    private ListView recomentedListView;

    public RecomendetAppFragment() {
        this.data = new ArrayList<>();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View v = getActivity().getLayoutInflater().inflate(R.layout.recomented_app_fragment, null);

        recomentedListView = (ListView) v.findViewById(R.id.recomentedList);

        // The task starts before the list has an adapter; rows appear only once onPostExecute sets
        // one.
        new JSONParse().execute();

        recomentedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // url was built during parsing as market_url followed by the app id.
                Uri address = Uri.parse(data.get(position).get("url").toString());
                Intent surf = new Intent(Intent.ACTION_VIEW, address);
                startActivity(surf);
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .setTitle(getString(R.string.promotion_mesege))
                .setPositiveButton(getString(R.string.button_exit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Exit finishes the host activity, so a back press that opened
                                // this dialog still ends with the main screen closing.
                                getActivity().finish();
                            }
                        })
                .create();
    }

    public static RecomendetAppFragment newInstance() {
        RecomendetAppFragment fragment = new RecomendetAppFragment();
        return fragment;
    }

    private class JSONParse extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        // The list is read through the application: Exit may close the activity before it comes.
        private Context context;

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            context = getActivity().getApplicationContext();
            // The progress dialog is still shown on the activity itself, unlike the context used
            // for reading.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            // Cancelling hides the dialog but does not stop the task.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Downloads and saves the app list; falls back to the saved copy
         * and then to the bundled asset when nothing was received.
         */
        @Override
        protected String doInBackground(String... args) {
            JSONParser jParser = new JSONParser();

            String json = jParser.getAndSaveJSONFromUrl(context, ROOT_URL + LIST_APPS, true, LIST_APPS);
            // An empty string means a source yielded nothing, so each later source is tried only
            // in that case.
            if (json.length() == 0) {
                json = jParser.getJSONFromStorage(context, LIST_APPS, false);
            }
            if (json.length() == 0) {
                json = jParser.getJSONFromStorage(context, LIST_APPS_ASSETS, true);
            }
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            // Nothing is left to fill once the dialog has gone.
            if (!isAdded()) {
                return;
            }
            // dismiss the progress dialog
            pDialog.dismiss();
            try {
                JSONObject jObj = new JSONObject(json);
                String marketURL = jObj.getString("market_url");
                // isAssets selects how icons are stored: a bundled drawable's resource id, or a
                // name joined to ROOT_URL.
                boolean isAssets = jObj.getBoolean("isAssets");
                // Getting JSON Array
                JSONArray jsonArray = jObj.getJSONArray("list_apps");
                if (isAssets) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Storing  JSON item in a Variable
                        JSONObject list_apps = jsonArray.getJSONObject(i);
                        String app_id = list_apps.getString("app_id");
                        // The entry whose app_id equals MyPackage is skipped, keeping it out of
                        // the list.
                        if (!app_id.contentEquals(getResources().getString(R.string.MyPackage))) {
                            Map<String, Object> m = new HashMap<>();
                            m.put("text", list_apps.getString("app_name"));
                            // getIdentifier returns 0 when no drawable of that name exists in the
                            // MyPackage package.
                            m.put("icon", getResources().
                                    getIdentifier("drawable/" + list_apps.getString("app_icon"), "png",
                                            getResources().getString(R.string.MyPackage)));
                            m.put("url", marketURL + app_id);
                            // download records which of the two forms icon holds: false here for a
                            // resource id, true below for a URL string.
                            m.put("download", false);
                            data.add(m);
                        }
                    }
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Storing  JSON item in a Variable
                        JSONObject list_apps = jsonArray.getJSONObject(i);
                        String app_id = list_apps.getString("app_id");
                        if (!app_id.contentEquals(getResources().getString(R.string.MyPackage))) {
                            Map<String, Object> m = new HashMap<>();
                            m.put("text", list_apps.getString("app_name"));
                            m.put("icon", ROOT_URL + list_apps.getString("app_icon"));
                            m.put("url", marketURL + app_id);
                            m.put("download", true);
                            data.add(m);
                        }
                    }
                }

                recomentedListView.setAdapter(new RecomentedListAdapter(
                        getActivity(), data));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
