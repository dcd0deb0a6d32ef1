/*
 * Converts ticker symbols in a common quote-site style into the symbol form that the MarketWatch
 * multi-quote page expects, fetches that page for a whole watch list at once, and scrapes its HTML
 * tables into StockQuote2 objects. fetchQuotes calls toMarketWatchSymbol for each comma-separated
 * entry and keeps an original-to-converted map. Page results are matched back by the part of the
 * converted symbol after any colon, and each result is reported under the caller's original entry.
 * When a quote map is passed in, holdings from existing entries are copied onto the new quotes and
 * the map is updated in place. Errors are printed, and the returned list is then shorter or empty.
 */
package com.pelvelin.calculator.stockquote;

import com.pelvelin.calculator.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 	 Fetches quotes from Marketwatch.
 * 
 */

public class MarketWatchQuotes {

	
	/**
	 * Converts symbol to MarketWatch symbol.
	 * 
	 * @param symbol	symbol to convert
	 * @return the MarketWatch symbol, or an empty string for a null or empty symbol
	 */
	public static String toMarketWatchSymbol(String symbol) {
		if (symbol == null || "".equals(symbol)) {
			return "";
		}
		// Upper-casing first lets every later equality and suffix test work on upper case, so
		// "brk-b" matches "BRK-B" and "rci.to" is caught by the ".TO" rule.
		symbol = symbol.toUpperCase();
		
		// The fixed mappings are tested before the suffix rules, so "^TA125.TA" becomes "XX:TA100"
		// instead of taking the ".TA" rule, and "FTSEMIB.MI" becomes "I945" instead of taking the
		// ".MI" rule.
		if ("^DJI".equalsIgnoreCase(symbol)) {
			symbol = "DJIA";
		} else if ("^GSPC".equalsIgnoreCase(symbol)) {
			symbol = "SPX";
		} else if ("^IXIC".equalsIgnoreCase(symbol)) {
			symbol = "COMP";
		} else if ("^FTSE".equalsIgnoreCase(symbol)) {
			symbol = "UK:UKX";
		} else if ("^GDAXI".equalsIgnoreCase(symbol)) {
			symbol = "DX:DAX";
		} else if ("^FCHI".equalsIgnoreCase(symbol)) {
			symbol = "FR:PX1";
		} else if ("^AEX".equalsIgnoreCase(symbol)) {
			symbol = "NL:ZMA";
		} else if ("^OSEAX".equalsIgnoreCase(symbol)) {
			symbol = "NO:OSEAX";
		} else if ("^SSMI".equalsIgnoreCase(symbol)) {
			symbol = "CH:SMI";
		} else if ("^N225".equalsIgnoreCase(symbol)) {
			symbol = "JP:NIK";
		} else if ("^HSI".equalsIgnoreCase(symbol)) {
			symbol = "HK:HSI";
		} else if ("000001.SS".equalsIgnoreCase(symbol)) {
			symbol = "CN:SHCOMP";
		} else if ("SHA:000001".equalsIgnoreCase(symbol)) {
			symbol = "CN:SHCOMP";
		} else if ("^STI".equalsIgnoreCase(symbol)) {
			symbol = "SG:STI";
		} else if ("^KS11".equalsIgnoreCase(symbol)) {
			symbol = "KR:SEU";
		} else if ("^BSESN".equalsIgnoreCase(symbol)) {
			symbol = "IN:1";
		} else if ("^AORD".equalsIgnoreCase(symbol)) {
			symbol = "AU:XAO";
		} else if ("^AXJO".equalsIgnoreCase(symbol)) {
			symbol = "AU:XJO";
		} else if ("^BVSP".equalsIgnoreCase(symbol)) {
			symbol = "BR:BVSP";
		} else if ("^RUT".equalsIgnoreCase(symbol)) {
			symbol = "XX:RUTTR";
		} else if ("^W5000".equalsIgnoreCase(symbol)) {
			symbol = "XX:W5000";
		} else if ("^TWII".equalsIgnoreCase(symbol)) {
			symbol = "XX:Y9999";
		} else if ("^NYA".equalsIgnoreCase(symbol)) {
			symbol = "US:NYA";
		} else if ("^VIX".equalsIgnoreCase(symbol)) {
			symbol = "XX:VWB";
		} else if ("^GSPTSE".equalsIgnoreCase(symbol)) {
			symbol = "CA:GSPTSE";
		} else if ("^IBEX".equalsIgnoreCase(symbol)) {
			symbol = "XX:IBEX";
		} else if ("^TA125.TA".equalsIgnoreCase(symbol)) {
			symbol = "XX:TA100";
		} else if ("^TNX".equalsIgnoreCase(symbol)) {
			symbol = "BX:TMUBMUSD10Y";
		} else if ("^TYX".equalsIgnoreCase(symbol)) {
			symbol = "BX:TMUBMUSD30Y";
		} else if ("FTSEMIB.MI".equalsIgnoreCase(symbol)) {
			symbol = "I945";
		} else if ("^BFX".equalsIgnoreCase(symbol)) {
			symbol = "BE:BEL20";
		} else if ("^OMXC20".equalsIgnoreCase(symbol)) {
			symbol = "DK:OMXC20";
		} else if ("^KLSE".equalsIgnoreCase(symbol)) {
			symbol = "FBMKLCI";
		} else if ("^JKSE".equalsIgnoreCase(symbol)) {
			symbol = "JAKIDX";
		} else if ("^NZ50".equalsIgnoreCase(symbol)) {
			symbol = "NZ50GR";
		} else if ("BRK-A".equalsIgnoreCase(symbol)) {
			symbol = "BRKA";
		} else if ("BRK-B".equalsIgnoreCase(symbol)) {
			symbol = "BRKB";
		} else if (symbol.endsWith("-WT")) {
			symbol = symbol.replace("-WT", ".WS");
		} else if (symbol.endsWith(".TO") ||
				symbol.endsWith(".V")) {
			// Both suffixes are removed and dashes become dots under a "CA:" prefix, so "RCI-B.TO"
			// becomes "CA:RCI.B".
			symbol = "CA:" + symbol.replace(".TO", "").replace(".V", "").replace("-", ".");
		} else if (symbol.endsWith(".L")) {
			if ("REM.L".equalsIgnoreCase(symbol)) {
				symbol = "UK:KDNC";
			} else if ("TTA.L".equalsIgnoreCase(symbol)) {
				symbol = "FR:FP";
			} else {
				symbol = "UK:" + symbol.replace(".L", "");
				// Dashes become dots after the "UK:" prefix is added, so "BT-A.L" becomes
				// "UK:BT.A".
				if (symbol.indexOf("-") > 0) {
					symbol = symbol.replace("-", ".");
				}
			}
		} else if (symbol.endsWith(".DE")) {
			// Each exchange suffix from here on is removed and replaced by a country prefix, so
			// "SAP.DE" becomes "DE:SAP" and "0005.HK" becomes "HK:0005".
			symbol = "DE:" + symbol.replace(".DE", "");
		} else if (symbol.endsWith(".PA")) {
			symbol = "FR:" + symbol.replace(".PA", "");
		} else if (symbol.endsWith(".BR")) {
			symbol = "BE:" + symbol.replace(".BR", "");
		} else if (symbol.endsWith(".AS")) {
			symbol = "NL:" + symbol.replace(".AS", "");
		} else if (symbol.endsWith(".MC")) {
			symbol = "ES:" + symbol.replace(".MC", "");
		} else if (symbol.endsWith(".MI")) {
			symbol = "IT:" + symbol.replace(".MI", "");
		} else if (symbol.endsWith(".VX")) {
			symbol = "CH:" + symbol.replace(".VX", "");
		} else if (symbol.endsWith(".ST")) {
			symbol = "SE:" + symbol.replace(".ST", "");
		} else if (symbol.endsWith(".AX")) {
			symbol = "AU:" + symbol.replace(".AX", "");
		} else if (symbol.endsWith(".NZ")) {
			symbol = "NZ:" + symbol.replace(".NZ", "");
		} else if (symbol.endsWith(".HK")) {
			symbol = "HK:" + symbol.replace(".HK", "");
		} else if (symbol.endsWith(".SI")) {
			symbol = "SG:" + symbol.replace(".SI", "");
		} else if (symbol.endsWith(".KS") ||
				symbol.endsWith(".KQ")) {
			symbol = "KR:" + symbol.replace(".KS", "").replace(".KQ", "");
		} else if (symbol.endsWith(".SA")) {
			symbol = "BR:" + symbol.replace(".SA", "");
		} else if (symbol.endsWith(".SW")) {
			symbol = "CH:" + symbol.replace(".SW", "");
		} else if (symbol.endsWith(".TA")) {
			symbol = "IL:" + symbol.replace(".TA", "");
		} else if (symbol.endsWith(".NS")) {
			symbol = "IN:" + symbol.replace(".NS", "");
		} else if (symbol.endsWith(".KL")) {
			symbol = "MY:" + symbol.replace(".KL", "");
		} else if (symbol.length() > 7 && 
				symbol.indexOf(".") > 0 && 
				symbol.substring(symbol.indexOf(".")).length() == 4) {
			
				// Long symbol with a three letter suffix: keep only the part before the dot
				String clipSymbol = symbol.substring(0, symbol.indexOf("."));
				// Same part with its second to last character removed
				String shortSymbol = symbol.substring(0, clipSymbol.length()-2) + clipSymbol.substring(clipSymbol.length()-1);
				// Worked example: "ABCDEF.XYZ" gives clipSymbol "ABCDEF" and shortSymbol "ABCD" +
				// "F" = "ABCDF", which is used unless the symbol starts with "NG". The length test
				// above guarantees at least four characters before the dot, so both substrings
				// stay in range.
				if (!symbol.startsWith("NG")) {
					clipSymbol = shortSymbol;
				}
				symbol = clipSymbol;
				// Every "EH" in the clipped symbol is replaced, so "EHXYZ" becomes "ACFXYZ".
				if (symbol.startsWith("EH")) {
					symbol = symbol.replace("EH", "ACF");
			}
		} else {
			// Anything not matched above only loses a caret and an "=X" and has its dashes turned
			// into dots, so "EURUSD=X" becomes "EURUSD" and "ABC-P" becomes "ABC.P".
			if (symbol.startsWith("^")) {
				symbol = symbol.replace("^","");
			}
			if (symbol.endsWith("=X")) {
				symbol = symbol.replace("=X", "");
			}
			if (symbol.indexOf("-") > 0) {
				symbol = symbol.replace("-", ".");
			}
		}
		return symbol;
	}

	/**
	 * Fetch quotes from MarketWatch.com
	 * 
	 * @param watchList 	comma separated symbols
	 * @param quoteMap	existing quotes by symbol, updated with the fetched quotes; may be null
	 * @return the fetched quotes
	 */
	public static List<StockQuote2> fetchQuotes(String watchList, Map<String, StockQuote2> quoteMap) {
		// This list is returned on every path, including after a failure.
		List<StockQuote2> stockQuotes = new ArrayList<StockQuote2>();

		if (watchList == null || "".equals(watchList)) {
			return stockQuotes;
		}
		//Map to convert the given symbol to MarketWatch symbol.
		Map<String, String> symbolsMap = new HashMap<String, String>();

		String requestSymbols = "";
		// Entries are not trimmed, so the raw text of each entry is both the symbolsMap key and
		// the symbol reported back to the caller.
		String [] symbols = watchList.split(",");
		for (int i = 0; i < symbols.length; i++) {
			String symbol = toMarketWatchSymbol(symbols[i]);
			symbolsMap.put(symbols[i], symbol); //map given symbol -> market watch symbol
			// Converted symbols are joined with "+", so "IBM,^DJI" becomes "IBM+DJIA".
			if ("".equals(requestSymbols)) {
				requestSymbols = symbol;
			} else {
				requestSymbols = requestSymbols + "+" + symbol;
			}
		}
		
		String url = "http://bigcharts.marketwatch.com/quotes/multi.asp?refresh=on&view=QC&msymb=" + requestSymbols;
		try {
			// A network or HTTP failure throws here and lands in the outer catch, which returns
			// the still-empty list.
			Document doc = Jsoup.connect(url).userAgent("Mozilla/5.0 (Windows NT 6.1) Gecko/20100101     Firefox/4.0").get();

			Elements tables = doc.getElementsByTag("table");
			HashMap<String, HashMap<String, String>> quoteList = new HashMap<String, HashMap<String,String>>();
			
			for (Element table : tables) {
				// Only tables whose class attribute is exactly this string are parsed; one such
				// table can hold several quotes separated by rows classed "bottom-row".
				if (table == null || !"multiquote quickchart".equalsIgnoreCase(table.attr("class"))) {
					continue;
				}
				Elements rows = table.getElementsByTag("tr");
				HashMap<String, String> quote = new HashMap<String, String>();
				for (Element row : rows) {
					// A "bottom-row" closes the quote built so far and stores it under its parsed
					// symbol if it has one; a later quote with the same symbol replaces it. The
					// bottom row's own cells are then read into the fresh map.
					if ("bottom-row".equalsIgnoreCase(row.attr("class"))) {
						if (!quote.isEmpty() && quote.get("symbol") != null) {
							quoteList.put(quote.get("symbol"), quote);
						}
						quote = new HashMap<String, String>();
					}
					Elements columns = row.getElementsByTag("td");
					if (columns.size() != 0) {
						// Cells are read as label/value pairs: key holds the text of the previous
						// non-empty cell, so the cell after "Last:" becomes lastPrice. Empty cells
						// are skipped without resetting key, and key starts empty again on each
						// row.
						String key = "";
						for (Element column : columns) {
							String value = column.text();
							if ("".equals(value)) {
								continue;
							}
							if ("Last:".equalsIgnoreCase(key)) {
								quote.put("lastPrice", value.trim());
							}
							if ("High:".equalsIgnoreCase(key)) {
								quote.put("dayHigh", value.trim());
							}
							if ("Change:".equalsIgnoreCase(key)) {
								String change = value.trim();
								// Text before a sign that is not at position 0 is cut off, so "x
								// +1.25" becomes "+1.25", while a leading "-1.25" is kept as is.
								if (change.indexOf("+") > 0) {
									change = change.substring(change.indexOf("+"));
								}
								if (change.indexOf("-") > 0) {
									change = change.substring(change.indexOf("-"));
								}
								quote.put("change", change.trim());
							}
							if ("Low:".equalsIgnoreCase(key)) {
								quote.put("dayLow", value.trim());
							}
							if ("Open:".equalsIgnoreCase(key)) {
								quote.put("open", value.trim());
							}
							if ("Volume:".equalsIgnoreCase(key)) {
								quote.put("volume", value.trim());
							}
							
							key = value.trim();
							
							// This cell holds "Name (EXCH:SYM)" and is split at the last "(". For
							// "Acme Corp (NYSE:ACM)", companyName is "Acme Corp " with the
							// trailing space kept, exchange is "NYSE" and symbol is "ACM".
							if ("aleft".equalsIgnoreCase(column.attr("class")) &&
									"3".equals(column.attr("colspan"))) {
								// Company name followed by "(exchange:symbol)"
								int pos = key.lastIndexOf("(");
								String[] compSymExch = new String[] {
									key.substring(0,pos), 
									key.substring(pos)};
								if (compSymExch.length > 0) {
									quote.put("companyName", compSymExch[0]);
								}
								if (compSymExch.length > 1) {
									// exchange:symbol)
									String[] symExch = compSymExch[1].replace(")", "").split(":");
									if (symExch.length > 0) {
										quote.put("exchange", symExch[0].trim());
									}
									if (symExch.length > 1) {
										quote.put("symbol", symExch[1].trim());
									}
								}
							}
							// A centred cell ending in AM or PM is split at its first space into a
							// date part and a time part, and the full text is kept as dateTime.
							if ("acenter".equalsIgnoreCase(column.attr("class")) &&
									(key.endsWith("AM") || key.endsWith("PM"))) {
								int pos = key.indexOf(" ");
								String date = key.substring(0, pos);
								String time = key.substring(pos+1);
								quote.put("date", date);
								quote.put("time", time);
								quote.put("dateTime", key);
								// five letter symbols ending in X show the date as time
								if (quote.get("symbol") != null &&
										quote.get("symbol").endsWith("X") && 
										quote.get("symbol").length() == 5) {
									// This test depends on the name cell having set the symbol
									// earlier in the same quote.
									quote.put("time", quote.get("date"));
								}
							}
						}
						// five letter symbols ending in XX get a fixed price
						if (quote.get("symbol") != null &&
								quote.get("symbol").endsWith("XX") && 
								quote.get("symbol").length() == 5) {
							// This runs after every row, so these fixed values also override any
							// price or change read from later rows of the same quote.
							quote.put("lastPrice", "1.00");
							quote.put("change", "0.00");
							quote.put("time", quote.get("date"));
						}
					}
				}
			}
			// Results follow the watch-list order, not the page order. Looking up "UK:BARC" uses
			// "BARC", the form parsed from the page, and entries with no match on the page are
			// skipped.
			for (int i = 0; i < symbols.length; i++) {
				StockQuote2 sQuote = new StockQuote2();
				String symbol = symbolsMap.get(symbols[i]);
				if (symbol.indexOf(":") > 0) {
					symbol = symbol.substring(symbol.indexOf(":")+1);
				}
				HashMap<String, String> quote = quoteList.get(symbol);
				if (quote == null) {
					continue;
				}
				
				// A failure on one quote skips only that quote
				try {
					sQuote.setCompanyName(quote.get("companyName"));
					// The caller's entry, not the converted symbol, is used here, and it also
					// serves as the quoteMap key.
					sQuote.setSymbol(symbols[i]);

					double lastPrice  = CommonUtils.parseDouble(quote.get("lastPrice"));
					sQuote.setLastPrice(lastPrice);
					
					double change = CommonUtils.parseDouble(quote.get("change"));
					sQuote.setChange(change);
					// The previous close is derived from the page values: a last price of 105 with
					// a change of +5 gives a previous close of 100 and 5 percent. A change equal
					// to the last price makes the divisor zero, which yields an infinite or NaN
					// double rather than an exception.
					double prevClose = lastPrice - change;
					double changePercent = (change*100)/prevClose;
					sQuote.setChangePercent(changePercent);
					
					String volume = quote.get("volume");
					sQuote.setVolume(volume);
					// Commas are stripped, so "1,234,567" becomes 1234567; a missing volume makes
					// replaceAll throw, and the inner catch then drops only this quote.
					sQuote.setVolumeValue(CommonUtils.parseDouble(volume.replaceAll(",", "")));
					
					sQuote.setOpen(CommonUtils.parseDouble(quote.get("open")));
					sQuote.setDayLow(CommonUtils.parseDouble(quote.get("dayLow")));
					sQuote.setDayHigh(CommonUtils.parseDouble(quote.get("dayHigh")));
					
					// The time zone is always set to "EDT", whatever the exchange.
					sQuote.setTimeZone("EDT");
					sQuote.setTime(quote.get("time"));
					sQuote.setDateTime(quote.get("dateTime"));
					sQuote.setExchange(quote.get("exchange"));
					sQuote.setPreviousClose(prevClose);
					
					/*
					 * If StockQuote exists in map for same symbol
					 * set the quantity, cost on this one.
					 */
					if (quoteMap != null) {
						String globalKey = sQuote.getSymbol();
						StockQuote2 sq = quoteMap.get(globalKey);
						if (sq != null) {
							// Worked example: with quantity 10, cost basis 50, last price 55 and
							// change 1, totalValue is 550, gain and gainLoss are both 5,
							// totalChange is 10 and gainPercent is 10.
							sQuote.setQuantity(sq.getQuantity());
							sQuote.setCostBasis(sq.getCostBasis());
							sQuote.setNote(sq.getNote());
							sQuote.setTotalValue(sQuote.getLastPrice() * sQuote.getQuantity());
							sQuote.setGain(sQuote.getLastPrice() - sQuote.getCostBasis());
							sQuote.setTotalChange(sQuote.getChange() * sQuote.getQuantity());
							
							// A zero cost basis leaves gainPercent unset, so there is no division
							// by zero.
							if (sQuote.getCostBasis() != 0.0) {
								sQuote.setGainPercent((sQuote.getGain() * 100 )/ sQuote.getCostBasis());
							}
							sQuote.setGainLoss(sQuote.getLastPrice() - sQuote.getCostBasis());
						}
						if (globalKey != null) {
							// The fresh quote replaces any older entry and is also added when none
							// existed, so the caller's map reflects this fetch.
							quoteMap.put(globalKey, sQuote);
						}
					}
					
					stockQuotes.add(sQuote);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			// A fetch or page-parse failure is printed, and whatever quotes were already collected
			// are returned.
			e.printStackTrace();
		}
		return stockQuotes;
	}
}
