/*
 * Static helpers for the stock screens. loadQuotes fills a shared symbol-to-quote map by trying
 * three fetchers in turn and then adding placeholder quotes, and returns the quotes in the
 * requested order. fetchDailyHistory and fetchIntradayHistory download Yahoo chart JSON into
 * caches of nine-field string rows, and the intraday fetch also records previous closes.
 * buildDailyChartHtml and buildIntradayChartHtml read those rows and fill placeholders in bundled
 * HTML chart templates, so a fetch must run before its chart is built. parseNewsFeed turns an RSS
 * feed into maps of title, link, description, date and image with the help of extractImageUrl, and
 * the two exchange tables serve getCountryForSymbol and getExchangeSymbol.
 */
package com.pelvelin.calculator.stockquote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.util.Xml;

import com.pelvelin.calculator.CommonUtils;
import com.pelvelin.calculator.FinancialCalculators;
import com.pelvelin.calculator.PreferenceStore;
import com.pelvelin.calculator.StockDatabase;
import com.pelvelin.calculator.StockQuote;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class StockQuoteHelper {
    /**
     * Entries are "Country:suffix". The first, US, has no suffix, which is why getCountryForSymbol
     * starts its search at index 1 and falls back to US.
     */
    public static final String[] EXCHANGE_SUFFIXES = {
        "US","Canada:.TO","UK:.L","Germany:.DE","France:.PA",
        "Belgium:.BR","Netherlands:.AS","Spain:.MC","Italy:.MI","Switzerland:.VX",
        "Sweden:.ST","Australia:.AX","New Zealand:.NZ","Hong Kong:.HK","China:.SS",
        "India:.BO","Singapore:.SI","South Korea:.KS","Brazil:.SA","Israel:.TA"
    };
    /**
     * Entries are "Country:exchange prefix", in the same country order as EXCHANGE_SUFFIXES. An
     * empty prefix (US, China, India) makes getExchangeSymbol leave the symbol unchanged, apart
     * from the US case it handles first.
     */
    public static final String[] EXCHANGE_CODES = {
        "US:","Canada:TSE","UK:LON","Germany:ETR","France:EPA",
        "Belgium:EBR","Netherlands:AMS","Spain:MCE","Italy:BIT","Switzerland:VTX",
        "Sweden:XCSE","Australia:ASX","New Zealand:NZE","Hong Kong:HKG","China:",
        "India:","Singapore:SGX","South Korea:KRX","Brazil:SAO","Israel:TLV"
    };

    // Text colour for a price change, depending on the current theme
    public static int getChangeColor(double change) {
        // Theme 0 starts from black and any other theme from white. A change of exactly zero keeps
        // that base colour, and only the colour for a fall differs between themes.
        if (FinancialCalculators.themeMode == 0) {
            int color = Color.BLACK;
            if (change > 0) color = StockQuote.positiveColor;
            if (change < 0) color = Color.RED;
            return color;
        } else {
            int color = Color.WHITE;
            if (change > 0) color = StockQuote.positiveColor;
            if (change < 0) color = 0xFFFF3300;
            return color;
        }
    }

    /**
     * Returns null when the connection fails, when the content is not an input stream or when the
     * bytes do not decode, so callers must handle a missing image.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bmp = null;
        try {
            URLConnection conn = new URL(url).openConnection();
            try (InputStream in = (InputStream) conn.getContent()) {
                if (in != null) {
                    bmp = BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Expects rows from fetchIntradayHistory under the bare symbol (price at index 1, HH:mm time
     * at index 3) and that symbol's entry in prevCloseMap. Any exception, such as a missing symbol
     * or an empty list, is only logged. The template then comes back with just the placeholders
     * already replaced.
     */
    public static String buildIntradayChartHtml(Context ctx, String symbol, Map<String, List<String[]>> intradayCache, Map<String, String> prevCloseMap) {
        String tpl = CommonUtils.loadAssetText(ctx, "stock_chart_1d.html");
        try {
            List<String[]> intraday = intradayCache.get(symbol);
            double min = CommonUtils.parseNumber(intraday.get(0)[1]);
            double max = CommonUtils.parseNumber(intraday.get(0)[1]);
            // The axis start defaults to 09:30. It is replaced only by the time of the first row,
            // and only when that row has a price.
            String start = "09:30";
            long latestTs = 0;
            String dataStr = "";
            for (int i = 0; i < intraday.size(); i++) {
                String[] rec = intraday.get(i);
                String val = rec[1];
                // Rows with an empty price are skipped entirely, so they neither add a point nor
                // move the min and max.
                if (!"".equals(val)) {
                    String t = rec[3];
                    if (i == 0) start = t;
                    latestTs = CommonUtils.parseLong(rec[4], latestTs);
                    if (max < CommonUtils.parseNumber(val)) max = CommonUtils.parseNumber(val);
                    if (min > CommonUtils.parseNumber(val)) min = CommonUtils.parseNumber(val);
                    // Thousands separators are removed so the value is a bare JSON number; for
                    // example, "1,234.50" becomes 1234.50.
                    String valClean = val.replaceAll(",", "");
                    String entry = "{\n" +
                        "      \"date\": \"dateStr\",\n" +
                        "      \"value\": valueStr\n" +
                        "  }";
                    entry = entry.replace("dateStr", t).replace("valueStr", valClean);
                    // Points are joined with commas in row order to form the body of a JSON array
                    // in the template.
                    if (!"".equals(dataStr)) entry = dataStr + "," + entry;
                    dataStr = entry;
                }
            }
            // Placeholders are replaced in this order, and each replace hits every occurrence of
            // its token anywhere in the template text.
            tpl = tpl.replace("data_str", dataStr);
            String pc = prevCloseMap.get(symbol);
            tpl = tpl.replace("previousClose", pc);
            tpl = tpl.replace("start", start);
            // Widens the range to include the previous close so its reference line stays on the
            // chart. For example, prices 10.5 and 11.2 with a previous close of 10.0 give min 10.0
            // and max 11.2.
            min = CommonUtils.parseNumber(pc) < min ? CommonUtils.parseNumber(pc) : min;
            max = CommonUtils.parseNumber(pc) > max ? CommonUtils.parseNumber(pc) : max;
            tpl = tpl.replace("minValue", "" + min);
            tpl = tpl.replace("maxValue", "" + max);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tpl;
    }

    /**
     * Takes a row list from fetchDailyHistory, cached under symbol-range, and plots the price at
     * index 1 against the yyyy-MM-dd date at index 2. Unlike the intraday chart, it has no
     * previous-close line or start time. On error the template is returned with only the
     * replacements already made.
     */
    public static String buildDailyChartHtml(Context ctx, List<String[]> daily) {
        String tpl = CommonUtils.loadAssetText(ctx, "stock_chart_daily_interval.html");
        try {
            double min = CommonUtils.parseNumber(daily.get(0)[1]);
            double max = CommonUtils.parseNumber(daily.get(0)[1]);
            String dataStr = "";
            for (int i = 0; i < daily.size(); i++) {
                String[] rec = daily.get(i);
                String val = rec[1];
                if (!"".equals(val)) {
                    String t = rec[2];
                    if (max < CommonUtils.parseNumber(val)) max = CommonUtils.parseNumber(val);
                    if (min > CommonUtils.parseNumber(val)) min = CommonUtils.parseNumber(val);
                    String valClean = val.replaceAll(",", "");
                    String entry = "{\n" +
                        "      \"date\": \"dateStr\",\n" +
                        "      \"value\": valueStr\n" +
                        "  }";
                    entry = entry.replace("dateStr", t).replace("valueStr", valClean);
                    if ("".equals(dataStr)) dataStr = entry;
                    else dataStr = dataStr + "," + entry;
                }
            }
            tpl = tpl.replace("data_str", dataStr);
            tpl = tpl.replace("minValue", "" + min);
            tpl = tpl.replace("maxValue", "" + max);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tpl;
    }

    /**
     * For US, returns the symbol followed by " stock". For another country with a non-empty
     * exchange code, drops everything from the first dot and prefixes the code: with Canada mapped
     * to TSE, "RY.TO" becomes "TSE:RY". Unknown countries and those with empty codes get the
     * symbol unchanged.
     */
    public static String getExchangeSymbol(String symbol, String country) {
        if ("US".equalsIgnoreCase(country)) {
            return symbol + " stock";
        }
        Map<String, String> codeMap = CommonUtils.splitToMap(EXCHANGE_CODES, ":");
        String code = codeMap.get(country);
        if (code != null && !"".equals(code)) {
            if (symbol.indexOf(".") != -1) {
                symbol = symbol.substring(0, symbol.indexOf("."));
            }
            symbol = code + ":" + symbol;
        }
        return symbol;
    }

    /**
     * Returns an empty string for a missing key or JSON null instead of throwing. Android's
     * getString also renders numbers as text, which lets fetchIntradayHistory read previousClose
     * this way.
     */
    public static String getJsonStringOrEmpty(JSONObject obj, String key) {
        try {
            if (obj.isNull(key)) return "";
            return obj.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A symbol counts as unquoted when the map has no quote for it or its last price is exactly
     * 0.0. A repeated symbol appears once, in first-seen order. loadQuotes calls this between
     * fetch attempts to decide whether to keep going.
     */
    public static ArrayList<String> getUnquotedSymbols(String[] arr, Map<String, StockQuote2> quotes) {
        ArrayList<String> unquoted = new ArrayList<String>();
        for (int i = 0; i < arr.length; i++) {
            StockQuote2 q = quotes.get(arr[i]);
            if ((q == null || q.getLastPrice() == 0.0) && !unquoted.contains(arr[i])) {
                unquoted.add(arr[i]);
            }
        }
        return unquoted;
    }

    /**
     * Pulls RSS items until the document ends, the channel closes or maxCount items are collected.
     * Tags before the first item are ignored because no map exists yet. Only the first title and
     * first description of an item are kept, but every description, image or content tag
     * overwrites image, so the last one wins, even an empty URL from a description. A maxDescLen
     * of -1 means no limit. Errors are logged, and the items read so far are returned.
     */
    public static List<HashMap<String, String>> parseNewsFeed(String url, int maxCount, int maxDescLen, boolean fetchImages) {
        List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        XmlPullParser parser = Xml.newPullParser();
        try (InputStream is = (InputStream) new URL(url).openConnection().getContent()) {
            // A null encoding lets the parser detect the charset from the stream.
            parser.setInput(is, null);
            int event = parser.getEventType();
            HashMap<String, String> item = null;
            boolean stop = false;
            while (event != XmlPullParser.END_DOCUMENT && !stop && items.size() < maxCount) {
                String name;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if (name.equalsIgnoreCase("item")) {
                            item = new HashMap<String, String>();
                        } else if (item != null) {
                            if (name.equalsIgnoreCase("link")) {
                                item.put("link", CommonUtils.cleanText(parser.nextText()));
                            } else if (name.equalsIgnoreCase("description")) {
                                String desc = parser.nextText();
                                String img = extractImageUrl(desc);
                                // The image URL is taken from the raw HTML before the tags are
                                // stripped. Html.fromHtml then decodes the entities left in the
                                // plain text.
                                String descText = Html.fromHtml(desc.replaceAll("\\<[^>]*>", "")).toString();
                                // Truncates only text longer than the limit. With maxDescLen 10, a
                                // 25-character text becomes its first 10 characters plus " ...",
                                // while a limit of 0 leaves an empty description without the
                                // ellipsis.
                                if (maxDescLen != -1 && maxDescLen < descText.length()) {
                                    descText = descText.substring(0, maxDescLen);
                                    if (maxDescLen == 0) descText = "";
                                    if (!"".equals(descText.trim())) descText += " ...";
                                }
                                if (item.get("description") == null) item.put("description", CommonUtils.cleanText(descText));
                                item.put("image", img);
                            } else if (name.equalsIgnoreCase("pubDate")) {
                                item.put("pubDate", parser.nextText());
                            } else if (name.equalsIgnoreCase("title")) {
                                String title = Html.fromHtml(parser.nextText()).toString().replaceAll("\n", "");
                                if (item.get("title") == null) item.put("title", CommonUtils.cleanText(title));
                            } else if (name.equalsIgnoreCase("image")) {
                                try {
                                    item.put("image", parser.nextText());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (name.equalsIgnoreCase("content")) {
                                try {
                                    // Reads the url attribute of a content tag as the image; a tag
                                    // without that attribute stores null.
                                    item.put("image", parser.getAttributeValue("", "url"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        // A finished item is added once its closing tag is seen, and the loop
                        // condition then checks maxCount before the next event.
                        if (name.equalsIgnoreCase("item") && item != null) {
                            items.add(item);
                        } else if (name.equalsIgnoreCase("channel")) {
                            stop = true;
                        }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Returns one quote per symbol in symbolsCsv order, duplicates included, with an empty
     * StockQuote2 where nothing was found. The shared quotes map is filled as a side effect. Null
     * or empty input returns an empty list without any fetch.
     */
    public static List<StockQuote2> loadQuotes(String symbolsCsv, Map<String, StockQuote2> quotes) {
        if (symbolsCsv == null || "".equals(symbolsCsv)) return new ArrayList<StockQuote2>();
        String[] symbols = symbolsCsv.split(",");
        // The first fetcher always runs on the full list. Each later step runs only while some
        // symbol still lacks a non-zero price.
        QuoteFetcher.fetchQuotes(symbolsCsv, quotes);
        ArrayList<String> unquoted = getUnquotedSymbols(symbols, quotes);
        if (unquoted != null && unquoted.size() > 0) {
            // The backup fetcher is given the whole original list, whereas the next step receives
            // only the symbols still missing.
            BackupQuoteFetcher.fetchQuotes(symbolsCsv, quotes);
        }
        unquoted = getUnquotedSymbols(symbols, quotes);
        if (unquoted != null && unquoted.size() > 0) {
            String joined = CommonUtils.join(unquoted, ",");
            MarketWatchQuotes.fetchQuotes(joined, quotes);
        }
        unquoted = getUnquotedSymbols(symbols, quotes);
        if (unquoted != null && unquoted.size() > 0) {
            // Whatever is still missing goes to addIndexPlaceholders. Symbols it does not match
            // keep no quote and become empty StockQuote2 objects below.
            addIndexPlaceholders(unquoted, quotes);
        }
        List<StockQuote2> result = new ArrayList<StockQuote2>();
        for (int i = 0; i < symbols.length; i++) {
            StockQuote2 q = quotes.get(symbols[i]);
            result.add(q == null ? new StockQuote2() : q);
        }
        return result;
    }

    // Reorders the list in place to follow the saved order, keeping new symbols at the end
    public static void mergeStockOrder(StockDatabase db, String tableName, ArrayList<String> current) {
        try {
            // The saved order is read from the preference stock_order_ plus the table name and
            // defaults to the current order, so the first call changes nothing. Example: a saved
            // AAPL,MSFT,IBM with current [IBM, GOOG, AAPL] extends the saved list to
            // AAPL,MSFT,IBM,GOOG. Filtering it to the current symbols then gives AAPL,IBM,GOOG.
            String orderCsv = PreferenceStore.getString(db, "stock_order_" + tableName, CommonUtils.join(current, ","));
            ArrayList<String> savedOrder = CommonUtils.splitToList(orderCsv);
            for (int i = 0; i < current.size(); i++) {
                if (!savedOrder.contains(current.get(i))) savedOrder.add(current.get(i));
            }
            ArrayList<String> reordered = new ArrayList<String>();
            for (int i = 0; i < savedOrder.size(); i++) {
                if (current.contains(savedOrder.get(i))) reordered.add(savedOrder.get(i));
            }
            // Collections.copy overwrites current slot by slot without changing its size. If
            // reordered is longer, as when the saved list repeats a symbol, it throws and the
            // catch leaves current unchanged. If reordered is shorter, the tail of current stays
            // as it was.
            Collections.copy(current, reordered);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads Yahoo chart JSON for the given range at a one-day interval and caches the rows
     * under symbol + "-" + range, such as "AAPL-1mo". The entry is written only after the whole
     * response is walked. An error field, a result count other than one or any thrown exception
     * leaves the cache untouched.
     */
    public static void fetchDailyHistory(String range, String symbol, Map<String, List<String[]>> cache) {
        String url = "https://query1.finance.yahoo.com/v8/finance/chart/IBM?range=5d&interval=1d&indicators=quote&includeTimestamps=true";
        // Adapts the template URL by plain text replacement of its sample symbol and range.
        url = url.replace("IBM", symbol).replace("5d", range);
        List<String[]> data = new ArrayList<String[]>();
        try {
            String json = CommonUtils.downloadText(url);
            JSONObject obj = new JSONObject(json);
            // Yahoo reports failures in chart.error, so anything other than JSON null stops here.
            if (!obj.getJSONObject("chart").get("error").toString().equals("null")) return;
            JSONArray resultArr = obj.getJSONObject("chart").getJSONArray("result");
            if (resultArr == null || resultArr.length() != 1) return;
            JSONObject result = resultArr.getJSONObject(0);
            // Dates and times below are formatted in the exchange's own time zone, as named in
            // meta.
            String tz = getJsonStringOrEmpty(result.getJSONObject("meta"), "exchangeTimezoneName");
            JSONArray timestamps = result.getJSONArray("timestamp");
            JSONObject indicators = result.getJSONObject("indicators");
            JSONObject quoteOpt = indicators.getJSONArray("quote").getJSONObject(0);
            if (quoteOpt == null) return;
            // Daily prices use the adjusted close series rather than the raw close used for
            // intraday rows.
            JSONArray adjClose = indicators.getJSONArray("adjclose").getJSONObject(0).getJSONArray("adjclose");
            JSONArray vol = quoteOpt.getJSONArray("volume");
            JSONArray high = quoteOpt.getJSONArray("high");
            JSONArray low = quoteOpt.getJSONArray("low");
            JSONArray open = quoteOpt.getJSONArray("open");
            int i = 0;
            while (i < timestamps.length()) {
                // The row layout is shared with the intraday fetch and the chart builders: 0
                // symbol, 1 price, 2 date yyyy-MM-dd, 3 time HH:mm, 4 epoch milliseconds, 5
                // volume, 6 high, 7 low, 8 open.
                String[] row = new String[9];
                if (!"".equals(adjClose.getString(i)) && adjClose.getString(i) != null) {
                    // A failure in one row drops only that row, and the loop moves on.
                    try {
                        row[0] = symbol;
                        row[1] = CommonUtils.formatPrice(adjClose.getString(i));
                        long ts = timestamps.getLong(i);
                        // Timestamps arrive in Unix seconds, so multiplying by 1000 gives
                        // milliseconds: 1700000000 becomes 1700000000000.
                        long ms = ts * 1000L;
                        row[2] = CommonUtils.formatTime(ms, "yyyy-MM-dd", tz);
                        row[3] = CommonUtils.formatTime(ms, "HH:mm", tz);
                        row[4] = "" + ms;
                        row[5] = vol.getString(i);
                        row[6] = CommonUtils.formatPrice(high.getString(i));
                        row[7] = CommonUtils.formatPrice(low.getString(i));
                        row[8] = CommonUtils.formatPrice(open.getString(i));
                        data.add(row);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                i++;
            }
            cache.put(symbol + "-" + range, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the day's 15-minute bars and caches the rows under the bare symbol, the key
     * buildIntradayChartHtml reads. The previous close is stored first, so it is kept even when
     * the response has no timestamps yet and no rows are cached.
     */
    public static void fetchIntradayHistory(String symbol, Map<String, List<String[]>> cache, Map<String, String> prevCloseMap) {
        String url = "https://query1.finance.yahoo.com/v8/finance/chart/IBM?range=1d&interval=15m&indicators=quote&includeTimestamps=true";
        url = url.replace("IBM", symbol);
        List<String[]> data = new ArrayList<String[]>();
        try {
            String json = CommonUtils.downloadText(url);
            JSONObject obj = new JSONObject(json);
            if (!obj.getJSONObject("chart").get("error").toString().equals("null")) return;
            JSONArray resultArr = obj.getJSONObject("chart").getJSONArray("result");
            if (resultArr == null || resultArr.length() != 1) return;
            JSONObject result = resultArr.getJSONObject(0);
            JSONObject meta = result.getJSONObject("meta");
            String tz = getJsonStringOrEmpty(meta, "exchangeTimezoneName");
            String prevClose = getJsonStringOrEmpty(meta, "previousClose");
            prevCloseMap.put(symbol, prevClose);
            if (!result.has("timestamp")) return;
            JSONArray timestamps = result.getJSONArray("timestamp");
            JSONObject indicators = result.getJSONObject("indicators");
            JSONObject quoteOpt = indicators.getJSONArray("quote").getJSONObject(0);
            if (quoteOpt == null) return;
            JSONArray close = quoteOpt.getJSONArray("close");
            JSONArray vol = quoteOpt.getJSONArray("volume");
            JSONArray high = quoteOpt.getJSONArray("high");
            JSONArray low = quoteOpt.getJSONArray("low");
            JSONArray open = quoteOpt.getJSONArray("open");

            int i = 0;
            while (i < timestamps.length()) {
                String[] row = new String[9];
                if (!"".equals(close.getString(i)) && close.getString(i) != null) {
                    try {
                        row[0] = symbol;
                        row[1] = CommonUtils.formatPrice(close.getString(i));
                        long ts = timestamps.getLong(i);
                        long ms = ts * 1000L;
                        row[2] = CommonUtils.formatTime(ms, "yyyy-MM-dd", tz);
                        row[3] = CommonUtils.formatTime(ms, "HH:mm", tz);
                        row[4] = "" + ms;
                        row[5] = vol.getString(i);
                        row[6] = CommonUtils.formatPrice(high.getString(i));
                        row[7] = CommonUtils.formatPrice(low.getString(i));
                        row[8] = CommonUtils.formatPrice(open.getString(i));
                        data.add(row);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                i++;
            }
            cache.put(symbol, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Five-character symbols ending in "XX" get a placeholder quote without change
    public static void addIndexPlaceholders(ArrayList<String> unquoted, Map<String, StockQuote2> quotes) {
        // A last price of 1.0 means getUnquotedSymbols no longer reports these symbols. An
        // existing quote is updated in place rather than replaced, and its name is set to the
        // symbol. The trade date is today's date with a fixed midnight time.
        for (int i = 0; i < unquoted.size(); i++) {
            String s = unquoted.get(i);
            if (s.endsWith("XX") && s.length() == 5) {
                StockQuote2 idx = quotes.get(s);
                if (idx == null) {
                    idx = new StockQuote2();
                    quotes.put(s, idx);
                }
                idx.setLastPrice(1.0);
                idx.setChange(0.0);
                idx.setChangePercent(0.0);
                idx.setSymbol(s);
                idx.setTradeTime("12:00AM EST");
                idx.setTradeDate(CommonUtils.formatCurrentDate("yyyy-MM-dd") + " 12:00AM EST");
                idx.setName(idx.getSymbol());
            }
        }
    }

    /**
     * Returns the URL that follows the first src=" in the HTML, or an empty string when there is
     * none or the text is malformed.
     */
    public static String extractImageUrl(String html) {
        int idx = html.indexOf("src=\"");
        if (idx == -1) return "";
        try {
            String sub = html.substring(idx);
            String img = "";
            if (sub.indexOf("images") != -1) {
                // Serves as the fallback when the text after src= mentions images. It takes
                // everything up to the next quote, skipping the five characters of src=".
                img = sub.substring(5);
                img = img.substring(0, img.indexOf("\""));
            }
            if (sub.indexOf(".jpg") != -1) return sub.substring(5, sub.indexOf(".jpg")) + ".jpg";
            if (sub.indexOf(".png") != -1) return sub.substring(5, sub.indexOf(".png")) + ".png";
            if (sub.indexOf(".gif") != -1) return sub.substring(5, sub.indexOf(".gif")) + ".gif";
            if (sub.indexOf(".JPG") != -1) return sub.substring(5, sub.indexOf(".JPG")) + ".JPG";
            if (sub.indexOf(".PNG") != -1) return sub.substring(5, sub.indexOf(".PNG")) + ".PNG";
            if (sub.indexOf(".GIF") != -1) return sub.substring(5, sub.indexOf(".GIF")) + ".GIF";
            return img;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Finds the country from the text starting at the first dot of the first comma-separated part,
     * matched case-insensitively against EXCHANGE_SUFFIXES, so "RY.TO" gives Canada. Symbols with
     * no dot or an unlisted suffix, such as "BRK.B", give US.
     */
    public static String getCountryForSymbol(String symbol) {
        String[] parts = symbol.split(",");
        if (parts[0].indexOf(".") != -1) {
            // The dot index is taken from the whole symbol, which matches parts[0] because that
            // part is its prefix.
            String suffix = parts[0].substring(symbol.indexOf("."));
            for (int i = 1; i < EXCHANGE_SUFFIXES.length; i++) {
                String[] p = EXCHANGE_SUFFIXES[i].split(":");
                if (p.length > 1 && suffix.equalsIgnoreCase(p[1])) {
                    return p[0];
                }
            }
        }
        return "US";
    }
}
