/*
 * SAX handler that turns the server's XML replies into info objects, choosing which elements
 * matter by the static ParseState.currentType, which must hold the reply type before parsing
 * starts. startElement clears the text buffer and raises the in-flag of a recognised element.
 * characters stores the buffered text into the field that flag selects, and endElement lowers the
 * flag again. Card-list and supported-bank replies also collect repeated entries into static lists
 * and arrays that persist across parses. Results are read through the getters once parsing ends.
 */
package com.lanvilio.umspay.other;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResponseXmlHandler extends DefaultHandler {
	
	/**
	 * Shared by all handlers and parses: one CardInfo is appended at each closing cardDetail of a
	 * card-list reply, and nothing in this class clears it.
	 */
	public static List cardDetails = new ArrayList();
	/**
	 * Parallel static arrays for supported-bank replies, all indexed by bankIndex, so slot n holds
	 * the name and both card codes of the n-th bank record. They hold 240 records, and an index
	 * past that throws ArrayIndexOutOfBoundsException.
	 */
	public static String debitCardCodes[] = new String[20 * 12];
	public static String creditCardCodes[] = new String[20 * 12];
	public static String bankNames[] = new String[20 * 12];
	private CommonInfo commonInfo;
	private LoginInfo loginInfo;
	private CreditCardInfo creditCardInfo;
	private DebitCardInfo debitCardInfo;
	private MobileInfo mobileInfo;
	private ConfigInfo configInfo;
	private CardInfo cardInfo;
	/**
	 * Collects the text of the current element. It is cleared at each startElement and appended in
	 * characters, so a value the parser delivers in several chunks builds up across calls.
	 */
	private StringBuffer textBuffer = new StringBuffer();

	/**
	 * Element names are compared with String.equals against the SAX local or qualified name, so
	 * matching is exact and case-sensitive.
	 */
	private final String respCodeKey = "respCode";
	private final String respDescKey = "respDesc";
	private final String sessionIdKey = "sessionId";
	private final String configFileKey = "configFile";
	/**
	 * Each in-flag is true between the start and end tag of its element and tells characters which
	 * field the buffered text belongs to.
	 */
	private boolean inSessionId = false;
	private boolean inConfigFile = false;
	private boolean inRespCode = false;
	private boolean inElement = false;

	private final String loginNameKey = "loginName";
	private final String loginNumKey = "loginNum";
	private final String userNameKey = "userName";
	private final String idTypeKey = "idType";
	private final String idNoKey = "idNo";
	private final String boxSidKey = "boxSid";
	private final String randomKey = "random";
	private boolean inLoginName = false;
	private boolean inLoginNum = false;
	private boolean inUserName = false;

	private final String cardDetailKey = "cardDetail";
	private final String panKey = "pan";
	private final String timeKey = "time";
	private final String transCountKey = "transCount";
	private final String cardAliasKey = "cardAlias";
	private boolean inCardDetail = false;
	private boolean inPan = false;
	private boolean inTime = false;
	private boolean inTransCount = false;
	private boolean inCardAlias = false;

	private final String cardTypeKey = "cardType";
	private final String bankNameKey = "bankName";
	private boolean inCardType = false;
	private boolean inBankName = false;

	private final String merchantNameKey = "merchantName";
	private final String merchantOrderIdKey = "merchantOrderId";
	private final String merchantOrderTimeKey = "merchantOrderTime";
	private final String merchantOrderAmtKey = "merchantOrderAmt";
	private final String merchantOrderDescKey = "merchantOrderDesc";
	private boolean inMerchantName = false;
	private boolean inMerchantOrderId = false;
	private boolean inMerchantOrderTime = false;
	private boolean inMerchantOrderAmt = false;
	private boolean inMerchantOrderDesc = false;
	private boolean inListEntry = false;

	private final String listKey = "List";
	private boolean inList = false;
	private final String mobileMacKey = "mobileMac";
	private boolean inMobileMac = false;

	private final String configKey = "config";
	private final String versionKey = "version";
	private final String frontPubKeyKey = "frontPubKey";
	private final String umsPinPubKeyKey = "umsPinPubKey";
	private final String umsPassPubKeyKey = "umsPassPubKey";
	private boolean inConfig = false;
	private boolean inFrontPubKey = false;
	private boolean inUmsPinPubKey = false;
	private boolean inUmsPassPubKey = false;
	private boolean inOrderCountFlag = false;
	private final String orderCountKey = "orderCount";
	private boolean inCreditCard = false;
	private boolean inDebitCard = false;
	private String creditCardKey = "creditCard";
	private String debitCardKey = "debitCard";
	/**
	 * Per-handler index into the static bank arrays. It starts at 0 for each new handler and
	 * advances when a debitCard element closes, so a second handler overwrites the arrays from
	 * slot 0.
	 */
	private int bankIndex = 0;

	public ResponseXmlHandler() {
	}
	
	/**
	 * The getters return null until startDocument runs, then the objects filled by the latest
	 * parse.
	 */
	public LoginInfo getLoginInfo(){
		return loginInfo;
	}
	
	public CommonInfo getCommonInfo(){
		return commonInfo;
	}
	
	public CreditCardInfo getCreditCardInfo(){
		return creditCardInfo;
	}
	
	public ConfigInfo getConfigInfo(){
		return configInfo;
	}
	
	public MobileInfo getMobileInfo(){
		return mobileInfo;
	}
	
	public DebitCardInfo getDebitCardInfo(){
		return debitCardInfo;
	}
	/**
	 * Initialize all the object & parsing.
	 */
	@Override
	public void startDocument() throws SAXException {
		// New info objects per document, so values from an earlier reply never leak into this one.
		// ResponseData, cardDetails and the bank arrays are static and are not reset here.
		super.startDocument();
		commonInfo = new CommonInfo();
		loginInfo = new LoginInfo();
		creditCardInfo = new CreditCardInfo();
		debitCardInfo = new DebitCardInfo();
		mobileInfo = new MobileInfo();
		configInfo = new ConfigInfo();
	}

	/**
	 * Getting tag value.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		// A parser may deliver one element's text in several calls. Because the buffer keeps
		// growing and the whole text is stored each time, setters first see a prefix and the last
		// call leaves the full value. Example: "12" then "34" stores "12", then "1234".
		textBuffer.append(ch, start, length);
		String tag = textBuffer.toString();
		// Only the reply type in ParseState.currentType picks the branch, so the same element
		// name, such as bankName, lands in a different object per reply. Types matched by none of
		// the branches store nothing, and within a branch the first true flag wins.
		if (ParseState.currentType.equals("config_tag")) {
			if (inFrontPubKey) {
				configInfo.setFrontPubKey(tag);
			} else if (inUmsPinPubKey) {
				configInfo.setUmsPinPubKey(tag);
			} else if (inUmsPassPubKey) {
				configInfo.setUmsPassPubKey(tag);
			}
		} else if (ParseState.currentType.equals(ElementNames.sessionInit)) {
			if (inSessionId) {
				// Session id and config file go to static ResponseData fields rather than an info
				// object, so they outlive this handler.
				ResponseData.sessionId = tag;
			} else if (inConfigFile) {
				ResponseData.configFile = tag;
			} else if (inRespCode) {
				commonInfo.setRespCode(tag);
			} else if (inElement) {
				commonInfo.setRespDesc(tag);
			}
		} else if (ParseState.currentType.equals(ElementNames.plainResponse)) {
			if (inRespCode) {
				commonInfo.setRespCode(tag);
			} else if (inElement) {
				commonInfo.setRespDesc(tag);
			}
		} else if (ParseState.currentType.equals(ElementNames.cardTypeQuery)) {
			if (inCardType) {
				loginInfo.setCardType(tag);
			} else if (inBankName) {
				loginInfo.setBankName(tag);
			} else if (inRespCode) {
				commonInfo.setRespCode(tag);
			} else if (inElement) {
				commonInfo.setRespDesc(tag);
			}

		} else if (ParseState.currentType.equals(ElementNames.creditCardOrder)) {
			// Credit and debit order replies share element names and differ only in which info
			// object receives them.
			if (inMerchantName) {
				creditCardInfo.setMerchantName(tag);
			} else if (inMerchantOrderId) {
				creditCardInfo.setMerchantOrderId(tag);
			} else if (inMerchantOrderTime) {
				creditCardInfo.setMerchantOrderTime(tag);
			} else if (inMerchantOrderAmt) {
				creditCardInfo.setMerchantOrderAmt(tag);
			} else if (inMerchantOrderDesc) {
				creditCardInfo.setMerchantOrderDesc(tag);
			} else if (inRespCode) {
				commonInfo.setRespCode(tag);
			} else if (inElement) {
				commonInfo.setRespDesc(tag);
			}

		} else if (ParseState.currentType.equals(ElementNames.debitCardOrder)) {
			if (inMerchantName) {
				debitCardInfo.setMerchantName(tag);
			} else if (inMerchantOrderId) {
				debitCardInfo.setMerchantOrderId(tag);
			} else if (inMerchantOrderTime) {
				debitCardInfo.setMerchantOrderTime(tag);
			} else if (inMerchantOrderAmt) {
				debitCardInfo.setMerchantOrderAmt(tag);
			} else if (inMerchantOrderDesc) {
				debitCardInfo.setMerchantOrderDesc(tag);
			} else if (inRespCode) {
				commonInfo.setRespCode(tag);
			} else if (inElement) {
				commonInfo.setRespDesc(tag);
			}

		} else if (ParseState.currentType.equals(ElementNames.mobileMac)) {
			if (inMobileMac) {
				mobileInfo.setMobileMac(tag);
			} else if (inRespCode) {
				// In a mobileMac reply the response code and description are kept in mobileInfo,
				// and commonInfo is left untouched.
				mobileInfo.setRespCode(tag);
			} else if (inElement) {
				mobileInfo.setRespDesc(tag);
			}
		} else if (ParseState.currentType.equals(ElementNames.cardList)) {
			// cardInfo is created by startElement at each cardDetail, so these fields must appear
			// inside a cardDetail element; text before the first one has no object to hold it.
			if (inPan) {
				cardInfo.setPan(tag);
			} else if (inTime) {
				cardInfo.setTime(tag);
			} else if (inTransCount) {
				cardInfo.setTransCount(tag);
			} else if (inCardAlias) {
				cardInfo.setCardAlias(tag);
			} else if (inCardType) {
				cardInfo.setCardType(tag);
			} else if (inBankName) {
				cardInfo.setBankName(tag);
			} else if (inRespCode) {
				commonInfo.setRespCode(tag);
			} else if (inElement) {
				commonInfo.setRespDesc(tag);
			}
		} else if (ParseState.currentType.equals("supportbank")) {
			if (inBankName) {
				// All three values of a bank record share the slot at bankIndex, which moves only
				// on a closing debitCard. Example: bankName A, creditCard c and debitCard d fill
				// slot 0 of the three arrays, and the next record starts at slot 1.
				bankNames[bankIndex] = tag;
			} else if (inCreditCard) {
				creditCardCodes[bankIndex] = tag;
			} else if (inDebitCard) {
				debitCardCodes[bankIndex] = tag;
			}
		}

	}

	/**
	 * Tag ended, set the matching flag back to false.
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) {

		// Resolves the element name the same way startElement does, so the flag lowered here is
		// the one raised there.
		String name = localName;
		if (name == null) {
			name = qName;
		}

		// Lowering the flag at the end tag keeps whitespace or text that follows it from being
		// stored into that field by characters.
		if (ParseState.currentType.equals("config_tag")) {
			if (name.equals(configKey)) {
				inConfig = false;
			} else if (name.equals(frontPubKeyKey)) {
				inFrontPubKey = false;
			} else if (name.equals(umsPinPubKeyKey)) {
				inUmsPinPubKey = false;
			} else if (name.equals(umsPassPubKeyKey)) {
				inUmsPassPubKey = false;
			}

		} else if (ParseState.currentType.equals(ElementNames.sessionInit)) {
			if (name.equals(sessionIdKey)) {
				inSessionId = false;
			} else if (name.equals(configFileKey)) {
				inConfigFile = false;
			} else if (name.equals(respCodeKey)) {
				inRespCode = false;
			} else if (name.equals(respDescKey)) {
				inElement = false;
			}
		} else if (ParseState.currentType.equals(ElementNames.plainResponse)) {
			if (name.equals(respCodeKey)) {
				inRespCode = false;
			} else if (name.equals(respDescKey)) {
				inElement = false;
			}
		} else if (ParseState.currentType.equals(ElementNames.cardTypeQuery)) {
			if (name.equals(cardTypeKey)) {
				inCardType = false;
			} else if (name.equals(bankNameKey)) {
				inBankName = false;
			} else if (name.equals(respCodeKey)) {
				inRespCode = false;
			} else if (name.equals(respDescKey)) {
				inElement = false;
			}
		} else if (ParseState.currentType.equals(ElementNames.creditCardOrder)) {
			if (name.equals(merchantNameKey)) {
				inMerchantName = false;
			} else if (name.equals(merchantOrderIdKey)) {
				inMerchantOrderId = false;
			} else if (name.equals(merchantOrderTimeKey)) {
				inMerchantOrderTime = false;
			} else if (name.equals(merchantOrderAmtKey)) {
				inMerchantOrderAmt = false;
			} else if (name.equals(merchantOrderDescKey)) {
				inMerchantOrderDesc = false;
			} else if (name.equals(respCodeKey)) {
				inRespCode = false;
			} else if (name.equals(respDescKey)) {
				inElement = false;
			}
		} else if (ParseState.currentType.equals(ElementNames.debitCardOrder)) {
			if (name.equals(merchantNameKey)) {
				inMerchantName = false;
			} else if (name.equals(merchantOrderIdKey)) {
				inMerchantOrderId = false;
			} else if (name.equals(merchantOrderTimeKey)) {
				inMerchantOrderTime = false;
			} else if (name.equals(merchantOrderAmtKey)) {
				inMerchantOrderAmt = false;
			} else if (name.equals(merchantOrderDescKey)) {
				inMerchantOrderDesc = false;
			} else if (name.equals(respCodeKey)) {
				inRespCode = false;
			} else if (name.equals(respDescKey)) {
				inElement = false;
			}
		} else if (ParseState.currentType.equals(ElementNames.mobileMac)) {
			if (name.equals(mobileMacKey)) {
				inMobileMac = false;
			} else if (name.equals(respCodeKey)) {
				inRespCode = false;
			} else if (name.equals(respDescKey)) {
				inElement = false;
			}
		} else if (ParseState.currentType.equals(ElementNames.cardList)) {
			if (name.equals(cardDetailKey)) {
				inCardDetail = false;
				// Adds the object built since the matching start tag. A new CardInfo is made at
				// the next cardDetail, so each list entry is a distinct object.
				cardDetails.add(cardInfo);
			} else if (name.equals(panKey)) {
				inPan = false;
			} else if (name.equals(timeKey)) {
				inTime = false;
			} else if (name.equals(transCountKey)) {
				inTransCount = false;
			} else if (name.equals(cardAliasKey)) {
				inCardAlias = false;
			} else if (name.equals(cardTypeKey)) {
				inCardType = false;
			} else if (name.equals(bankNameKey)) {
				inBankName = false;
			} else if (name.equals(respCodeKey)) {
				inRespCode = false;
			} else if (name.equals(respDescKey)) {
				inElement = false;
			}

		} else if (ParseState.currentType.equals("supportbank")) {
			if (name.equals(bankNameKey)) {
				inBankName = false;
			} else if (name.equals(creditCardKey)) {
				inCreditCard = false;
			} else if (name.equals(debitCardKey)) {
				// the debit card entry closes a bank record
				bankIndex++;
				// Because the index moves here, a record without a debitCard element leaves slot n
				// open, and the next record's bankName and creditCard overwrite it.
				inDebitCard = false;
			}
			
		}

	}

	/**
	 * Tag Entered
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		// Clearing here makes each element's text start empty, so a child's value never carries
		// text seen before it.
		textBuffer.setLength(0);
		String name = localName;
		if (name == null) {
			name = qName;
		}

		String version;
		if (ParseState.currentType.equals("config_tag")) {
			if (name.equals(configKey)) {
				// The version comes from the config element's attribute rather than its text, and
				// getValue gives null when the attribute is absent.
				version = atts.getValue(versionKey);
				configInfo.setVersion(version);
				inConfig = true;
			} else if (name.equals(frontPubKeyKey)) {
				inFrontPubKey = true;
			} else if (name.equals(umsPinPubKeyKey)) {
				inUmsPinPubKey = true;
			} else if (name.equals(umsPassPubKeyKey)) {
				inUmsPassPubKey = true;
			}
		} else if (ParseState.currentType.equals(ElementNames.sessionInit)) {
			if (name.equals(sessionIdKey)) {
				inSessionId = true;
			} else if (name.equals(configFileKey)) {
				inConfigFile = true;
			} else if (name.equals(respCodeKey)) {
				inRespCode = true;
			} else if (name.equals(respDescKey)) {
				inElement = true;
			}
		} else if (ParseState.currentType.equals(ElementNames.plainResponse)) {
			if (name.equals(respCodeKey)) {
				inRespCode = true;
			} else if (name.equals(respDescKey)) {
				inElement = true;
			}
		} else if (ParseState.currentType.equals(ElementNames.cardTypeQuery)) {
			if (name.equals(cardTypeKey)) {
				inCardType = true;
			} else if (name.equals(bankNameKey)) {
				inBankName = true;
			} else if (name.equals(respCodeKey)) {
				inRespCode = true;
			} else if (name.equals(respDescKey)) {
				inElement = true;
			}
		} else if (ParseState.currentType.equals(ElementNames.creditCardOrder)) {
			if (name.equals(merchantNameKey)) {
				inMerchantName = true;
			} else if (name.equals(merchantOrderIdKey)) {
				inMerchantOrderId = true;
			} else if (name.equals(merchantOrderTimeKey)) {
				inMerchantOrderTime = true;
			} else if (name.equals(merchantOrderAmtKey)) {
				inMerchantOrderAmt = true;
			} else if (name.equals(merchantOrderDescKey)) {
				inMerchantOrderDesc = true;
			} else if (name.equals(respCodeKey)) {
				inRespCode = true;
			} else if (name.equals(respDescKey)) {
				inElement = true;
			}
		} else if (ParseState.currentType.equals(ElementNames.debitCardOrder)) {
			if (name.equals(merchantNameKey)) {
				inMerchantName = true;
			} else if (name.equals(merchantOrderIdKey)) {
				inMerchantOrderId = true;
			} else if (name.equals(merchantOrderTimeKey)) {
				inMerchantOrderTime = true;
			} else if (name.equals(merchantOrderAmtKey)) {
				inMerchantOrderAmt = true;
			} else if (name.equals(merchantOrderDescKey)) {
				inMerchantOrderDesc = true;
			} else if (name.equals(respCodeKey)) {
				inRespCode = true;
			} else if (name.equals(respDescKey)) {
				inElement = true;
			}
		} else if (ParseState.currentType.equals(ElementNames.mobileMac)) {
			if (name.equals(mobileMacKey)) {
				inMobileMac = true;
			} else if (name.equals(respCodeKey)) {
				inRespCode = true;
			} else if (name.equals(respDescKey)) {
				inElement = true;
			}
		} else if (ParseState.currentType.equals(ElementNames.cardList)) {
			if (name.equals(cardDetailKey)) {
				inCardDetail = true;
				// A fresh object per card entry. The fields below are written into it until the
				// closing cardDetail adds it to cardDetails.
				cardInfo = new CardInfo();
			} else if (name.equals(panKey)) {
				inPan = true;
			} else if (name.equals(timeKey)) {
				inTime = true;
			} else if (name.equals(transCountKey)) {
				inTransCount = true;
			} else if (name.equals(cardAliasKey)) {
				inCardAlias = true;
			} else if (name.equals(cardTypeKey)) {
				inCardType = true;
			} else if (name.equals(bankNameKey)) {
				inBankName = true;
			} else if (name.equals(respCodeKey)) {
				inRespCode = true;
			} else if (name.equals(respDescKey)) {
				inElement = true;
			}
		} else if (ParseState.currentType.equals("supportbank")) {
			// Opening tags only raise flags, and the slot is chosen by bankIndex. The order of
			// bankName and creditCard inside a record does not matter, as long as debitCard comes
			// last.
			if (name.equals(bankNameKey)) {
				inBankName = true;
			} else if (name.equals(creditCardKey)) {
				inCreditCard = true;
			} else if (name.equals(debitCardKey)) {
				inDebitCard = true;
			}
		}
		
	}

}
