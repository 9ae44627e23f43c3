package com.tencent.mtt.ui;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.UrlUtils;

public class UrlAutoCompleteAdapter$InputHistory 
{
		/**
		 * Indexed by InputHistory.type, so valid types are 0-5.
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
		public String normalizedUrl;
		public String domain;
		public byte type;
		public UrlAutoCompleteAdapter$InputHistory(String _t, String _u)
		{
			title               = _t;
			url                 = _u;
			normalizedUrl       = UrlUtils.normalizeUrl(_u);
			domain              = extractDomain(normalizedUrl);
			type               = 0;
		}
		
		public UrlAutoCompleteAdapter$InputHistory(String _t, String _u, byte type)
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
		
		public UrlAutoCompleteAdapter$InputHistory(UrlAutoCompleteAdapter$InputHistory h)
		{
			this.title  = h.title;
			this.url    = h.url;
			this.normalizedUrl = h.normalizedUrl;
			this.domain = h.domain;
			this.type   = h.type;
		}
}
