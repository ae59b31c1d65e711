/*
 * Shows one club member row. initView inflates holder_cluber and keeps the round avatar and the
 * name view, and each refreshView loads the member's photo into the avatar, with default_head as
 * the placeholder, and sets the name text.
 */
package com.raldenex.ryfitsport.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.http.ImagesLoader;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.rsp.club.BaseCluberRsp;
import com.raldenex.ryfitsport.view.CircleImageView;

public class CluberHolder extends BaseHolder<BaseCluberRsp.Cluber> {

  private static final String TAG = CluberHolder.class.getSimpleName();

  private CircleImageView head;
  private TextView name;

  public CluberHolder(Context context) {
    super(context);
  }

  @Override
  protected View initView(Context context) {
    View view = View.inflate(context, R.layout.holder_cluber, null);
    // These fields are assigned while the BaseHolder constructor runs, and an initializer on them
    // would reset them afterwards.
    head = (CircleImageView) view.findViewById(R.id.civCluberHead);
    name = (TextView) view.findViewById(R.id.tvCluberName);
    return view;
  }

  @Override
  protected void refreshView(BaseCluberRsp.Cluber data, int position, boolean isLast) {
    ImagesLoader.getInstance()
        .loadImages(head, data.getPhotoUrl(), R.drawable.default_head);
    name.setText(data.getCname());
  }

}
