/*
 * Lists RSS feed items, one inflated row each, with title, content, date and category rendered
 * from HTML. Title, date and category are uppercased with Italian rules and the content is left as
 * is. Each row's link view stores the item's encoded path as its tag; tapping it builds a full URL
 * from a string resource plus that path and opens it with an ACTION_VIEW intent through the stored
 * context.
 */
package it.cynevia.brainwellness.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.cynevia.brainwellness.object.news.news_db;
import it.cynevia.brainwellness.ui.R;

import java.util.List;
import java.util.Locale;

import org.mcsoxford.rss.RSSItem;

public class News_ArrayAdapter extends BaseAdapter {
	private final Context ctx;
	private final List<RSSItem> values;

	/* crea font NEUZEIT */
	private Typeface font_neuzeitsl;

	public News_ArrayAdapter(Context ctx, List<RSSItem> values) {
		this.ctx = ctx;
		this.values = values;
		font_neuzeitsl = Typeface.createFromAsset(ctx.getAssets(),
		        "fonts/NeuzeitSLTStd-Book.otf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) ctx
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call; convertView is not reused.
		View rowView = inflater.inflate(R.layout.row_news, parent, false);
		TextView txt___news_title = (TextView) rowView
		        .findViewById(R.id.txt___news_title);
		TextView txt___news_content = (TextView) rowView
		        .findViewById(R.id.txt___news_content);
		TextView txt___news_data = (TextView) rowView
		        .findViewById(R.id.txt___news_data);
		TextView txt___news_categoria = (TextView) rowView
		        .findViewById(R.id.txt___news_categoria);
		TextView txt___news_link = (TextView) rowView
		        .findViewById(R.id.txt___news_link);
		/* imposta font */
		txt___news_title.setTypeface(font_neuzeitsl);
		txt___news_content.setTypeface(font_neuzeitsl);
		txt___news_data.setTypeface(font_neuzeitsl);
		txt___news_categoria.setTypeface(font_neuzeitsl);
		txt___news_link.setTypeface(font_neuzeitsl, Typeface.ITALIC);

		// The publication date is formatted by news_db before being uppercased and rendered.
		txt___news_data
		        .setText(Html.fromHtml(news_db
		                .getDatatoDBString(getItem(position).getPubDate())
		                .toUpperCase(Locale.ITALIAN)));
		// The brackets are joined as plain text, so the category ends up a plain String and any
		// styling from the HTML is not kept.
		txt___news_categoria
		        .setText("["
		                + Html.fromHtml(news_db.category2db(
		                        getItem(position).getCategories()).toUpperCase(
		                        Locale.ITALIAN)) + "]");
		// Only the path is kept; openBrowser adds the rest of the address.
		txt___news_link.setTag(getItem(position).getLink().getEncodedPath());
		txt___news_link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/* apri browser */
				openBrowser((String) v.getTag());
			}
		});
		// Content is rendered as HTML without uppercasing, unlike the title.
		txt___news_content.setText(Html.fromHtml(getItem(position)
		        .getContent()));
		txt___news_title.setText(Html.fromHtml(getItem(position).getTitle()
		        .toUpperCase(Locale.ITALIAN)));
		return rowView;
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public RSSItem getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * The URL is the constant__newslink_cynevia string followed by the path. The host and query
	 * of the feed link are not used.
	 */
	private void openBrowser(String url) {
		String ulr_completo = ctx.getResources().getString(
		        R.string.constant__newslink_cynevia)
		        + url;
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
		        Uri.parse(ulr_completo));
		ctx.startActivity(browserIntent);
	}
}
