/*
 * Adapter for the address bar's suggestion list that merges plain urls, past searches, history,
 * speed-dial items, bookmarks and links into one list of InputHistory rows. Every add goes through
 * addItem, which fills in a no-title text and drops any entry whose url is already in the list, so
 * earlier sources win. A row's type picks its icon from iconResIds, and bindView shows searches
 * with the search word as the main line. Mode 2 shows only titles; mode 1 skips history entries
 * named like the search hint.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.bookmark.BookmarkItem;
import com.tencent.mtt.engine.config2.SpeedDialItem;
import com.tencent.mtt.engine.history.HistoryItem;
import com.tencent.mtt.ui.input.AddressAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UrlAutoCompleteAdapter extends AddressAdapter
{
	/**
	 * Localized search_network text; a row whose title equals it is shown as a search.
	 */
	String searchHint;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * All rows as InputHistory, in insertion order; init creates the list if it is null.
	 */
	List items;
	ArrayList matches;
	private UrlAutoCompleteFilter filter;
	private int layoutResId;
	final Object lock = new Object();
	private int titleViewId = 0;
	private int urlViewId = 0;
	private int iconViewId = 0;
	private boolean notifyOnChange = true;
	// mode 2 shows only the title, without url and icon
	int mode = 0;

    /**
     * Starts with an empty list; rows come from the add methods.
     */
    public UrlAutoCompleteAdapter(Context context, int resource, int titleViewId, int urlViewId, int iconViewId, int mode)
    {
        init(context, resource, titleViewId, urlViewId, iconViewId, null, mode);
    }

    /**
     * Builds the adapter in mode 0 from url strings; each non-empty string becomes a type-0 row
     * titled with the raw string, with a slash-trimmed url.
     */
    public UrlAutoCompleteAdapter(Context context, int resource, int titleViewId, int urlViewId, int iconViewId, List _items)
    {
        init(context, resource, titleViewId, urlViewId, iconViewId, _items, 0);
    }
    
    private String trimTrailingSlash(String s)
    {
    	if (s != null)
    	{
    		int len = s.length();
    		if (len > 1 && s.endsWith("/")) {
    			return s.substring(0, len - 1);
    		}
    	}
    	
    	return s;
    }

    /**
     * Inflates or reuses the row view, then picks its title, second line and icon. If inflating
     * runs out of memory it asks the engine to free memory and returns null.
     */
    private View bindView(int position, View convertView, ViewGroup parent, int resource)
    {
        View view;
        
        if (convertView == null) 
        {
        	try{
        		view = inflater.inflate(resource, parent, false);
        	}
        	catch (OutOfMemoryError oe) {
        		BrowserEngine.getInstance().freeMemory(R.string.oom_tip_loadfailed);
        		return null;
        	}
        } else {
            view = convertView;
        }
        
        TextView title;
        TextView url;
        ImageView icon;
        try 
        {
            title = (TextView) view.findViewById(titleViewId);
            url   = (TextView) view.findViewById(urlViewId);
            icon = (ImageView) view.findViewById(iconViewId);
            // These lookups must find views in the layout, since they are used without null
            // checks.
            if (mode == 2)
            {
            	url.setVisibility(View.GONE);            
            	icon.setVisibility(View.GONE);
            }
        } 
        catch (ClassCastException e) 
        {
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }

        InputHistory item = (InputHistory) getItem(position);
        String _title = null;
        String _url = null;
        int icon_resid = 0;
        
        // A type-3 row stores the hint as its title and the word as its url, so swapping them
        // shows the word on top with the hint below; any row titled with the hint is shown the
        // same way.
        if (item.type == 3 || searchHint.equals(item.title) )
        {
        	_title = item.url;
        	if( mode != 2 )
        	{
        		_url = item.title;
        		icon_resid = InputHistory.iconResIds[3];
        	}
        }
        else
        {
        	_title = item.title;
        	if (mode != 2)
        	{
        		_url = item.url;
				icon_resid = InputHistory.iconResIds[item.type];
        	}
        	else if(TextUtils.isEmpty(_title))
        	{
        		_title=item.url;
        		_url= null;
        	}
        	
        }

        // An empty title shows the no_title text.
        if (_title == null || _title.length() < 1)
        
        	_title = ResourceStrings.getString(R.string.no_title); 
        title.setText(_title);
        if (mode != 2)
        {
        	url.setText(_url);        
        	icon.setImageResource(icon_resid);
        }
       
        // The row is kept as the view's tag, so it can be read back from the view.
        view.setTag(item);
        
        return view;
    }
    
    /**
     * Setup shared by both constructors: loads the search hint, gets the inflater from the
     * context, and adds each non-empty url string as a row.
     */
    private void init(Context _context, int _resourceId, int _titleId, int _urlId, int _iconId, List _items, int _mode)
    {
    	searchHint = ResourceStrings.getString(R.string.search_network);
        context = _context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        layoutResId = _resourceId;
        
        mode = _mode;
        if (items == null)
        {
           items = new ArrayList();
        }
        if (mode == 0)
        {
        }
        if (_items != null)
        {
     	   for (Iterator i = _items.iterator(); i.hasNext();)
     	   {
     		   String u = (String)i.next();
     		   if (u != null && u.length() != 0)
     		   {
                    InputHistory item = new InputHistory(u, trimTrailingSlash(u));
                    addItem( items, item);
     		   }
     	   }
        }
        
        titleViewId = _titleId;
        urlViewId   = _urlId;
        iconViewId  = _iconId;
    }

    /**
     * Sets an empty title to the no_title text, then appends the row unless a row with an equal
     * url is already there, found by a linear scan; e.g. adding "a.com" twice keeps the first row
     * and its title.
     */
    final void addItem(List l, InputHistory item)
    {
    	if (item.title == null || item.title.length() == 0)
    		item.title = ResourceStrings.getString(R.string.no_title);
    	
    	// test for duplicate, equality determined by url.
		for( Iterator iterator = l.iterator(); iterator.hasNext(); )
		{
			InputHistory history = ( InputHistory ) iterator.next();
			if( history.url.equals( item.url ) )
			{
				return;
			}
		}
		l.add( item );
    }
    
    /**
     * Past search words, shown as searches (type 3).
     */
    public void setSearchItems(List<String> searches)
    {
    	// Each non-empty word becomes a type-3 row titled with the search hint; since urls decide
    	// duplicates, a word that matches an existing row's url is skipped.
    	for (Iterator<String> i = searches.iterator(); i.hasNext();)
    	{
    		String word = i.next();
    		if (word != null && word.length() != 0)
    			addItem(items, new InputHistory(searchHint, word, (byte) 3));
    	}
    }

    public void addHistoryItems(List historyItems)
    {
    	if (historyItems != null)
    	{
    		for (Iterator i = historyItems.iterator(); i.hasNext();)
			{
				HistoryItem item = (HistoryItem)i.next();
				String url = item.getUrl();
				if (url != null && url.length()!= 0)
				{
					// Mode 1 leaves out history entries whose name equals the search hint.
					if (1 == mode && searchHint.equals(item.getName()) ){
						continue;
					}else{

						// History rows get type 2; trimming the slash makes "a.com/" a duplicate
						// of an existing "a.com".
						InputHistory newItem = new InputHistory( item.getName(), trimTrailingSlash(item.getUrl()), (byte) 2);
						addItem( items, newItem );
					}
				}
			}
    	}
    }
    
    public void addBookmarkItems(List bookmarkItems)
    {
    	if (bookmarkItems != null)
    	{
    		for (Iterator i = bookmarkItems.iterator(); i.hasNext();)
			{
				SpeedDialItem item = (SpeedDialItem)i.next();
				String url = item.getUrl();
				if (url != null && url.length()!= 0)
				{
					// SpeedDialItem entries become type-5 rows, shown with the earth icon.
					InputHistory newItem = new InputHistory(
							item.getName(), trimTrailingSlash(item.getUrl()), (byte) 5);
					addItem( items, newItem );
				}
			}
    	}
    }
    public void addSiteItems(List sites)
    {
    	if (sites != null)
    	{
    		for (Iterator i = sites.iterator(); i.hasNext();)
			{
				BookmarkItem item = (BookmarkItem)i.next();
				String url = item.getUrl();
				if (url != null && url.length()!= 0)
				{
					// BookmarkItem entries become type-4 rows, shown with the bookmark icon.
					InputHistory newItem = new InputHistory(item.getName(), trimTrailingSlash(item.getUrl()), (byte) 4);
					addItem( items, newItem );
				}
			}
    	}
    }
    
 public void addLinkItems(List linkItems)
    {
    	if (linkItems != null)
    	{
    		for (Iterator i = linkItems.iterator(); i.hasNext();)
			{
				Link item = (Link)i.next();
				String url = item.getUrl();
				if (url != null && url.length()!= 0)
				{
					// Links get type 0 through the two-argument constructor.
					InputHistory newItem = new InputHistory(item.getTitle(), trimTrailingSlash(item.getUrl()));
					addItem( items, newItem );
				}
			}
    	}
    }

	@Override
	public int getCount()
	{
		if (items != null)
			return items.size();
		else
			return 0;
	}

	@Override
	public Filter getFilter()
	{
		// The filter is created once and kept for later calls.
		if (filter == null)
		{
			filter = new UrlAutoCompleteFilter(this);
		}
		
		return filter;
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return bindView(position, convertView, parent, layoutResId);
	}

	public static class InputHistory
	{
		/**
		 * Icons indexed by row type: 0 and 1 earth, 2 and 3 history, 4 bookmark, 5 earth; a type
		 * above 5 throws when bound outside mode 2.
		 */
		public static final int[] iconResIds = {
			R.drawable.earth_icon,
				R.drawable.earth_icon,
				R.drawable.icon_history,
				R.drawable.icon_history,
				R.drawable.icon_bookmark,
				R.drawable.earth_icon
		};

		public String title;
		public String url;
		/**
		 * normalizedUrl and domain are derived from url once, in the constructor.
		 */
		public String normalizedUrl;
		public String domain;
		public byte type;
		public InputHistory(String _t, String _u)
		{
			title               = _t;
			url                 = _u;
			normalizedUrl       = UrlUtils.normalizeUrl(_u);
			domain              = extractDomain(normalizedUrl);
			type               = 0;
		}
		
		public InputHistory(String _t, String _u, byte type)
		{
			title               = _t;
			url                 = _u;
			normalizedUrl       = UrlUtils.normalizeUrl(_u);
			domain              = extractDomain(normalizedUrl);
			this.type               = type;
		}
		
		public String extractDomain(String url) {
			String h = url;
			if (h != null && h.length() != 0){
				String[] parts = h.split("\\.");
				if (parts.length < 2) {
					h = url;
				} else {
					//abc.com.cn need two domains
					if (h.contains(".com.")){
						for (int i = parts.length - 1; i > 0; i--) {
							if(parts[i].toLowerCase().equals("com")){
								h = parts[i-1] + "." + parts[i];
								return h;
							}
						}
					}
					h = parts[parts.length - 2] + "." + parts[parts.length - 1];
				}
			}
			
			return h;
		}
		
		/**
		 * Copies each field without recomputing normalizedUrl or domain.
		 */
		public InputHistory(InputHistory h)
		{
			this.title  = h.title;
			this.url    = h.url;
			this.normalizedUrl = h.normalizedUrl;
			this.domain = h.domain;
			this.type   = h.type;
		}
	}
}
