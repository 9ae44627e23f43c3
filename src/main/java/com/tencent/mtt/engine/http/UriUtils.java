/*
 * Static helpers that create a byte-array or multipart body, and that find a file name and MIME
 * type for content: and file: URIs. Content URIs are asked of the ContentResolver, file URIs use
 * the text after the last slash or StorageHelper.
 */
package com.tencent.mtt.engine.http;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.tencent.mtt.device.StorageHelper;

public class UriUtils
{
	public static FormBody createBody()
	{
		return new ByteArrayBody();
	}
	
	public static FormBody createBody(short form)
	{
		// form 44 selects a multipart body
		switch (form)
		{
		// Any other value gives a byte-array body.
		case 44:
			return new MultipartFormBody();
		default:		
			return new ByteArrayBody();
		}
	}
	
	public static String getFileName(Context context, String targetUri)
	{
		String filename = "";
		if (context != null && targetUri != null)
		{
			String rawUri = targetUri;
			// The decoded copy is used for the scheme test and the file: name, while the content
			// branch parses the raw string.
			targetUri = Uri.decode(targetUri);
			if (targetUri.toLowerCase().startsWith(
				ContentResolver.SCHEME_CONTENT + ":"))
			{
				Uri uri = Uri.parse(rawUri);
				ContentResolver resolver = context.getContentResolver();	
				String mimeType = resolver.getType(uri);
				// Other schemes, and content URIs the resolver has no type for, give "".
				if (null == mimeType)
					filename = "";
				else
				{
					String filePath = rawUri;
					filePath 	= Uri.decode(filePath.substring(rawUri.lastIndexOf("/") + 1));
					mimeType	= mimeType.substring(mimeType.lastIndexOf("/") + 1);
					filename 	= filePath + "." + mimeType;
				}	
			}
			else if (targetUri.toLowerCase().startsWith("file:"))
			{
				filename = targetUri.substring(targetUri.lastIndexOf("/") + 1);
			}
		}
		return filename;
	}
	
	public static String getMimeType(Context context, String targetUri)
	{
		// Returned as is for null arguments or other schemes.
		String mimeType = "application/octet-stream";
		if (context != null && targetUri != null)
		{		
			if (targetUri.toLowerCase().startsWith(
				ContentResolver.SCHEME_CONTENT + ":"))
			{
				Uri uri = Uri.parse(targetUri);
				ContentResolver resolver = context.getContentResolver();		
				// Can become null when the resolver knows no type.
				mimeType = resolver.getType(uri);
			}
			else if (targetUri.toLowerCase().startsWith("file:"))
			{
				MimeType type = StorageHelper.getMimeType(targetUri);
				mimeType = type.getType() + "/" + type.getSubtype();
			}
		}
		return mimeType;
	}
}
