/*
 * Supplies list cells for promoted apps whose icons are asset files under "promoteicons". Each
 * cell shows the icon with a rotate animation, labelled by its file name minus a four-character
 * extension. Tapping the icon opens a store page whose package id is built from the same name.
 * Cells are built fresh from moreList in getView.
 */
package com.pelvarel.TaylorSwiftWallpapers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class MoreAppsAdapter extends BaseAdapter {

  public Context context;

  public List moreList;

  public MoreAppsAdapter(Context c, List<String> list) {
    this.context = c;
    this.moreList = list;
  }


  @Override
  public int getCount() {
    return moreList.size();
  }

  @Override
  public Object getItem(int p) {
    // Returns the position itself rather than the list entry, so callers needing the name must
    // index moreList.
    return p;
  }

  @Override
  public long getItemId(int p) {
    return p;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.more_apps_item, null);

    ImageView imageView = view.findViewById(R.id.moreAppsView);
    TextView textView = view.findViewById(R.id.textview);

    // item names carry a 4-character file extension, stripped for display
    String fileName = moreList.get(position).toString();
    // replace removes every occurrence of the last four characters. For example, "abc.png" becomes
    // "abc". A name shorter than four characters makes substring throw.
    String name = fileName.replace(fileName.substring(fileName.length() - 4), "");
    textView.setText(name);
    try {
      Glide.with(context).asBitmap().load(Uri.parse("file:///android_asset/promoteicons/" + moreList.get(position))).into(imageView);
    } catch (Exception e) {
    }

    imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate));


    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        String fileName = moreList.get(position).toString();
        String name = fileName.replace(fileName.substring(fileName.length() - 4), "");
        Uri uri = Uri.parse("market://details?id=com." + context.getString(R.string.packagename) + "." + name);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
          context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
          // Used when no installed activity handles the market scheme: the same id is read back
          // from the URI and sent as a web store URL.
          context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + uri.getQueryParameter("id"))));
        }

      }
    });
    return view;
  }


}
