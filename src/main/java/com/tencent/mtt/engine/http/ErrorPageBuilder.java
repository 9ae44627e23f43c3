/*
 * Builds an HTML error page as an in-memory stream. A static initializer loads the UTF-8 resource
 * "error.html" once into a shared template string. buildErrorPage then picks a description and
 * cause text for a code and fills the ${errorDesc}, ${errorNo} and ${errorCause} placeholders in
 * that template. It returns the UTF-8 bytes in a CountingInputStream with counting off. HTTP
 * status codes and the small internal codes 1 to 7 go through one switch.
 */
package com.tencent.mtt.engine.http;

import android.content.res.Resources;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.util.ResourceLoader;
import com.tencent.mtt.engine.BrowserEngine;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ErrorPageBuilder {

    /**
     * Holds the whole template with its line breaks removed, because readLine strips them. It
     * stays null if loading fails, and buildErrorPage then catches the resulting exception and
     * returns null.
     */
    static private String errorTemplate;

    static {
        loadTemplate();
    }

    /**
     * Returns null if a resource lookup, the placeholder replacement or the UTF-8 encoding throws,
     * because the catch only prints the exception.
     */
    static public CountingInputStream buildErrorPage(int errorCode) {
        Resources res = BrowserEngine.getInstance().getContext().getResources();
        CountingInputStream cis = null;
        String desc;
        String cause;
        String unknownCode;
        try {
            // Default cause for 4xx codes that set none of their own; case 408, the 5xx cases and
            // codes 1 to 7 overwrite it.
            cause = res.getString(R.string.error_desc_for_4xx);
            unknownCode = res.getString(R.string.error_unknown_cause);
            switch (errorCode) {
                case 400: {
                    desc = res.getString(R.string.error_400_desc);
                    break;
                }
                case 401: {
                    desc = res.getString(R.string.error_401_desc);
                    break;
                }
                case 403: {
                    desc = res.getString(R.string.error_403_desc);
                    break;
                }
                case 404: {
                    desc = res.getString(R.string.error_404_desc);
                    break;
                }
                case 405: {
                    desc = res.getString(R.string.error_405_desc);
                    break;
                }
                case 406: {
                    desc = res.getString(R.string.error_406_desc);
                    break;
                }
                case 407: {
                    desc = res.getString(R.string.error_407_desc);
                    break;
                }
                case 408: {
                    desc = res.getString(R.string.error_408_desc);
                    cause = res.getString(R.string.error_408_cause);
                    break;
                }
                case 412: {
                    desc = res.getString(R.string.error_412_desc);
                    break;
                }
                case 413: {
                    desc = res.getString(R.string.error_413_desc);
                    break;
                }
                case 414: {
                    desc = res.getString(R.string.error_414_desc);
                    break;
                }
                case 415: {
                    desc = res.getString(R.string.error_415_desc);
                    break;
                }
                case 416: {
                    desc = res.getString(R.string.error_416_desc);
                    break;
                }
                case 417: {
                    desc = res.getString(R.string.error_417_desc);
                    break;
                }
                case 423: {
                    desc = res.getString(R.string.error_423_desc);
                    break;
                }
                case 500: {
                    desc = res.getString(R.string.error_500_desc);
                    // The listed 5xx codes reuse the generic unknown-cause text in place of the
                    // 4xx cause.
                    cause = unknownCode;
                    break;
                }
                case 501: {
                    desc = res.getString(R.string.error_501_desc);
                    cause = unknownCode;
                    break;
                }
                case 502: {
                    desc = res.getString(R.string.error_502_desc);
                    cause = unknownCode;
                    break;
                }
                case 503: {
                    desc = res.getString(R.string.error_503_desc);
                    cause = unknownCode;
                    break;
                }
                case 504: {
                    desc = res.getString(R.string.error_504_desc);
                    cause = unknownCode;
                    break;
                }
                case 505: {
                    desc = res.getString(R.string.error_505_desc);
                    cause = unknownCode;
                    break;
                }
                // Codes 1 to 7 select the APN, network, unknown-host, socket-timeout,
                // too-many-redirects, too-large-file and file-not-found texts, with a matching
                // cause for each.
                case 1: {
                    desc = res.getString(R.string.error_apn_exception_desc);
                    cause = res.getString(R.string.error_apn_exception_cause);
                    break;
                }
                case 2: {
                    desc = res.getString(R.string.error_network_exception_desc);
                    cause = res.getString(R.string.error_network_exception_cause);
                    break;
                }
                case 3: {
                    desc = res.getString(R.string.error_unknown_host_desc);
                    cause = res.getString(R.string.error_unknown_host_cause);
                    break;
                }
                case 4: {
                    desc = res.getString(R.string.error_socket_timeout_desc);
                    cause = res.getString(R.string.error_socket_timeout_cause);
                    break;
                }
                case 5: {
                    desc = res.getString(R.string.error_redirect_too_much_desc);
                    cause = res.getString(R.string.error_redirect_too_much_cause);
                    break;
                }
                case 7: {
                    desc = res.getString(R.string.error_file_not_found_desc);
                    cause = res.getString(R.string.error_file_not_found_cause);
                    break;
                }
                case 6: {
                    desc = res.getString(R.string.error_too_large_file_desc);
                    cause = res.getString(R.string.error_too_large_file_cause);
                    break;
                }
                // Any code not listed, such as 409, 506 or a negative value, gets the unknown
                // description and cause.
                default: {
                    desc = res.getString(R.string.error_unknown_desc);
                    cause = res.getString(R.string.error_unknown_cause);
                    break;
                }
            }
            // These range checks run after the switch and overwrite its choice. For example, 550
            // first gets the default texts and then the server-exception texts. 505 keeps its own
            // text, because this range starts at 520 and includes 600. Codes 700 to 799 get the
            // gateway texts.
            if (errorCode >= 520 && errorCode <= 600) {
                desc = res.getString(R.string.error_server_exception_desc);
                cause = res.getString(R.string.error_server_exception_cause);
            } else if (errorCode >= 700 && errorCode < 800) {
                desc = res.getString(R.string.error_gateway_exception_desc);
                cause = res.getString(R.string.error_gateway_exception_cause);
            }
            // replaceAll takes regex patterns, so '$', '{' and '}' are escaped in each
            // placeholder; every occurrence of a placeholder is replaced.
            String content = errorTemplate.replaceAll("\\$\\{errorDesc\\}", desc);
            content = content.replaceAll("\\$\\{errorNo\\}", String.valueOf(errorCode));
            content = content.replaceAll("\\$\\{errorCause\\}", cause);

            InputStream istream = null;

            istream = new ByteArrayInputStream(content.getBytes("utf-8"));

            // Counting is off, so getCount stays 0 for a generated page.
            cis = new CountingInputStream(istream, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cis;
    }

    /**
     * Concatenates the template's lines with no separator, so "<html>" and "<body>" on two lines
     * become "<html><body>". errorTemplate is assigned only after the full read, so a failure
     * keeps the previous template.
     */
    static public void loadTemplate() {
        BufferedReader reader = null;
        try {
            InputStream istream = ResourceLoader.openStream("error.html");
            reader = new BufferedReader(new InputStreamReader(istream, "utf-8"));
            StringBuilder builder = new StringBuilder();
            String line = reader.readLine();
            while (line != null) {
                builder.append(line);
                line = reader.readLine();
            }
            errorTemplate = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the resource stream underneath it.
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
