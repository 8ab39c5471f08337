/*
 * Converts XML text into the app's model objects: branches, orders, order items, favorites, areas,
 * categories, addresses, cities, login and user-creation results, and single int, boolean or
 * string values. Most public methods pass their string to parseXML, pick records with
 * getElementsByTagName, and read each field as the first child node of the first matching tag,
 * converting it with Integer.parseInt, Double.parseDouble or Boolean.parseBoolean.
 * parseHistoryRestaurantBranch and ParseBranchForOrdersHistory instead receive nodes already found
 * by their callers. parseFavOrderDetails and the one-argument parseOrderHistoryDetails also hand
 * the same raw string to parseRestaurantBranch, so the branch is parsed from a second DOM. Apart
 * from the null checks and try blocks noted below, an absent or empty tag, or unparsable text,
 * throws an unchecked exception out of the whole call.
 */
package mcDonalds.BusinessLogic;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds only static methods and no fields, so calls share no state and can run in any order; every
 * method that takes a string builds its own DOM from it.
 */
public class Parser {

	/**
	 * Creates a new factory and builder on every call, so nothing is reused between parses;
	 * malformed XML surfaces as SAXException and every caller rethrows it unchanged.
	 */
	public static Document parseXML(String XmlData) throws SAXException, IOException, ParserConfigurationException
	{
		Document doc;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities; skipped where the parser does not support these features
		try
		{
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// All three setFeature calls share one try, so if one throws, the calls after it are
			// not applied, and parsing goes on with the parser's defaults for those features.
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}catch(ParserConfigurationException e)
		{}
		DocumentBuilder db = dbf.newDocumentBuilder();
		// The string is turned into bytes with the platform default charset, and the parser then
		// reads those bytes.
		doc = db.parse(new InputSource(new ByteArrayInputStream(XmlData.getBytes())));
		// Merges adjacent text nodes under the root, so the getChildNodes().item(0) lookups used
		// throughout this class see an element's whole text as one node rather than only a
		// fragment of it.
		doc.getDocumentElement().normalize();
		return doc;
	}

	/**
	 * Returns one ResturantBranch per MobileBranch element, in document order; input with no
	 * MobileBranch gives an empty array. Every element must hold all fourteen tags read below,
	 * each with text, or the whole call ends in an exception and no partial array is returned.
	 */
	public static ResturantBranch[] parseRestaurantBranches(String xmlResult) throws SAXException, IOException, ParserConfigurationException
	{
		Document doc;
		
		doc = parseXML(xmlResult);
		
		NodeList nodeList = doc.getElementsByTagName("MobileBranch");
		
		ResturantBranch[]  _resturantsBranches = new ResturantBranch[nodeList.getLength()];
		
		for(int i=0; i<nodeList.getLength(); i++)
		{
			ResturantBranch _resturantBranch = new ResturantBranch();
			Node node = nodeList.item(i);
			Element fstElmnt = (Element) node;
			
				// getElementsByTagName searches all descendants, so item(0) is the first match in
				// document order; a missing tag gives null there and the chained getChildNodes()
				// throws NullPointerException, while an empty element gives a null child that
				// fails later at getNodeValue().
				Node area_Id = fstElmnt.getElementsByTagName("AreaID").item(0).getChildNodes().item(0);
				Node logo = fstElmnt.getElementsByTagName("BranchMenuLogo").item(0).getChildNodes().item(0);
				Node address = fstElmnt.getElementsByTagName("Branch_Address").item(0).getChildNodes().item(0);
				Node delivery = fstElmnt.getElementsByTagName("Branch_Delivery").item(0).getChildNodes().item(0);
				Node discount = fstElmnt.getElementsByTagName("Branch_Discount").item(0).getChildNodes().item(0);
				Node mincharge = fstElmnt.getElementsByTagName("Branch_Mincharge").item(0).getChildNodes().item(0);
				Node taxes = fstElmnt.getElementsByTagName("Branch_Taxes").item(0).getChildNodes().item(0);
				Node name = fstElmnt.getElementsByTagName("Branch_Name").item(0).getChildNodes().item(0);
				Node closingtime = fstElmnt.getElementsByTagName("ClosingTime12h").item(0).getChildNodes().item(0);
				Node deliverin = fstElmnt.getElementsByTagName("DeliverIn").item(0).getChildNodes().item(0);
				Node id = fstElmnt.getElementsByTagName("Id").item(0).getChildNodes().item(0);
				Node isclosed = fstElmnt.getElementsByTagName("IsClosed").item(0).getChildNodes().item(0);
				Node openingtime = fstElmnt.getElementsByTagName("OpeningTime12h").item(0).getChildNodes().item(0);
				Node providerid = fstElmnt.getElementsByTagName("Provider_Id").item(0).getChildNodes().item(0);
				
				// Integer.parseInt takes no spaces or decimals, so text such as "5.0" or " 5"
				// throws NumberFormatException.
				_resturantBranch.areaId = Integer.parseInt(area_Id.getNodeValue().toString());
				
				String originalLogoUrl = logo.getNodeValue();
				// Only the part after the last '/' is encoded, so path separators survive. For
				// "img/menu/big logo.png" the index is 8, the prefix "img/menu/" is kept and "big
				// logo.png" becomes "big%20logo.png". With no '/' the index is -1, the prefix is
				// empty and the whole value is encoded.
				int lastSlashIndex = originalLogoUrl.lastIndexOf('/');
				 // URLEncoder.encode(String) uses the platform default charset and writes spaces
				 // as '+'; the replace turns those into %20, while a '+' that was already in the
				 // name had been encoded as %2B and stays as it is.
				 String logoUrl = originalLogoUrl.substring(0, lastSlashIndex + 1) +
						 URLEncoder.encode(originalLogoUrl.substring(lastSlashIndex + 1, originalLogoUrl.length())).replace("+", "%20");
				 
				_resturantBranch.logo = logoUrl;
				_resturantBranch.address = address.getNodeValue();
				_resturantBranch.delivery = Double.parseDouble(delivery.getNodeValue().toString());
				_resturantBranch.discount = Double.parseDouble(discount.getNodeValue().toString());
				_resturantBranch.minCharge = Double.parseDouble(mincharge.getNodeValue().toString());
				_resturantBranch.name = name.getNodeValue();
				_resturantBranch.closingTime12h = closingtime.getNodeValue();
				_resturantBranch.deliverIn = Integer.parseInt(deliverin.getNodeValue().toString());
				_resturantBranch.id = Integer.parseInt(id.getNodeValue().toString());
				// isClosed is kept as the raw text and is not converted to a boolean.
				_resturantBranch.isClosed = isclosed.getNodeValue().toString();
				_resturantBranch.openingTime12h = openingtime.getNodeValue();
				_resturantBranch.providerId = Integer.parseInt(providerid.getNodeValue().toString());
				_resturantBranch.taxes = Double.parseDouble(taxes.getNodeValue().toString());
				
				_resturantsBranches[i] = _resturantBranch;
		}
		
		return _resturantsBranches;
	}
	
	/**
	 * Reads only the first Branch element, using Branch_-prefixed tags; unlike
	 * parseRestaurantBranches it sets online and reads neither logo nor address. With no Branch
	 * element the cast yields null and the first lookup throws NullPointerException.
	 */
	public static ResturantBranch parseRestaurantBranch(String xmlResult) throws SAXException, IOException, ParserConfigurationException
	{
		Document doc;
		doc = parseXML(xmlResult);
		ResturantBranch _restaurantBranch = new ResturantBranch();
		
		NodeList nodeList = doc.getElementsByTagName("Branch");
		Node node = nodeList.item(0);
		Element fstElmnt = (Element) node;
		
		Node area_Id = fstElmnt.getElementsByTagName("Branch_AreaID").item(0).getChildNodes().item(0);
		Node delivery = fstElmnt.getElementsByTagName("Branch_Delivery").item(0).getChildNodes().item(0);
		Node discount = fstElmnt.getElementsByTagName("Branch_Discount").item(0).getChildNodes().item(0);
		Node mincharge = fstElmnt.getElementsByTagName("Branch_Mincharge").item(0).getChildNodes().item(0);
		Node taxes = fstElmnt.getElementsByTagName("Branch_Taxes").item(0).getChildNodes().item(0);
		Node name = fstElmnt.getElementsByTagName("Branch_Name").item(0).getChildNodes().item(0);
		Node closingtime = fstElmnt.getElementsByTagName("Branch_ClosingTime12h").item(0).getChildNodes().item(0);
		Node deliverin = fstElmnt.getElementsByTagName("Branch_DeliverIn").item(0).getChildNodes().item(0);
		Node id = fstElmnt.getElementsByTagName("Branch_Id").item(0).getChildNodes().item(0);
		Node isclosed = fstElmnt.getElementsByTagName("Branch_IsClosed").item(0).getChildNodes().item(0);
		Node openingtime = fstElmnt.getElementsByTagName("Branch_OpeningTime12h").item(0).getChildNodes().item(0);
		Node providerid = fstElmnt.getElementsByTagName("Branch_ProviderId").item(0).getChildNodes().item(0);
		Node online = fstElmnt.getElementsByTagName("Branch_Online").item(0).getChildNodes().item(0);

		_restaurantBranch.areaId = Integer.parseInt(area_Id.getNodeValue().toString());
		_restaurantBranch.delivery = Double.parseDouble(delivery.getNodeValue().toString());
		_restaurantBranch.discount = Double.parseDouble(discount.getNodeValue().toString());
		_restaurantBranch.minCharge = Double.parseDouble(mincharge.getNodeValue().toString());
		_restaurantBranch.name = name.getNodeValue();
		_restaurantBranch.closingTime12h = closingtime.getNodeValue();
		_restaurantBranch.deliverIn = Integer.parseInt(deliverin.getNodeValue().toString());
		_restaurantBranch.id = Integer.parseInt(id.getNodeValue().toString());
		_restaurantBranch.isClosed = isclosed.getNodeValue().toString();
		_restaurantBranch.openingTime12h = openingtime.getNodeValue();
		_restaurantBranch.providerId = Integer.parseInt(providerid.getNodeValue().toString());
		_restaurantBranch.taxes = Double.parseDouble(taxes.getNodeValue().toString());
		// Boolean.parseBoolean gives true only for "true" in any letter case; "1" or "yes" give
		// false.
		_restaurantBranch.online = Boolean.parseBoolean(online.getNodeValue().toString());
		
		return _restaurantBranch;
	}
	
	/**
	 * Reads branch fields from the node at index in the given list; it must be an Element with
	 * every listed tag filled in.
	 */
	public static ResturantBranch parseHistoryRestaurantBranch(NodeList xmlResult, int index) throws SAXException, IOException, ParserConfigurationException
	{
		// Needs no parsing of its own: the caller's DOM is reused, so this can run inside a loop
		// over that list.
		ResturantBranch _restaurantBranch = new ResturantBranch();
		Node node = xmlResult.item(index);
		Element fstElmnt = (Element) node;
	
		// Lookups are made within the given element, so when that element is one OrderHistory
		// record the branch values come from that record and not from elsewhere in the document.
		Node area_Id = fstElmnt.getElementsByTagName("Branch_AreaID").item(0).getChildNodes().item(0);
		Node logo = fstElmnt.getElementsByTagName("Branch_MenuLogo").item(0).getChildNodes().item(0);
		Node delivery = fstElmnt.getElementsByTagName("Branch_Delivery").item(0).getChildNodes().item(0);
		Node discount = fstElmnt.getElementsByTagName("Branch_Discount").item(0).getChildNodes().item(0);
		Node mincharge = fstElmnt.getElementsByTagName("Branch_Mincharge").item(0).getChildNodes().item(0);
		Node taxes = fstElmnt.getElementsByTagName("Branch_Taxes").item(0).getChildNodes().item(0);
		Node name = fstElmnt.getElementsByTagName("Branch_Name").item(0).getChildNodes().item(0);
		Node closingtime = fstElmnt.getElementsByTagName("Branch_ClosingTime12h").item(0).getChildNodes().item(0);
		Node deliverin = fstElmnt.getElementsByTagName("Branch_DeliverIn").item(0).getChildNodes().item(0);
		Node id = fstElmnt.getElementsByTagName("Branch_Id").item(0).getChildNodes().item(0);
		Node isclosed = fstElmnt.getElementsByTagName("Branch_IsClosed").item(0).getChildNodes().item(0);
		Node openingtime = fstElmnt.getElementsByTagName("Branch_OpeningTime12h").item(0).getChildNodes().item(0);
		Node providerid = fstElmnt.getElementsByTagName("Branch_ProviderId").item(0).getChildNodes().item(0);
		
		// Applies the same last-segment encoding as parseRestaurantBranches, but the source tag
		// here is Branch_MenuLogo.
		String originalLogoUrl = logo.getNodeValue();
		int lastSlashIndex = originalLogoUrl.lastIndexOf('/');
		 String logoUrl = originalLogoUrl.substring(0, lastSlashIndex + 1) +
				 URLEncoder.encode(originalLogoUrl.substring(lastSlashIndex + 1, originalLogoUrl.length())).replace("+", "%20");

		_restaurantBranch.areaId = Integer.parseInt(area_Id.getNodeValue().toString());
		_restaurantBranch.logo = logoUrl;
		_restaurantBranch.delivery = Double.parseDouble(delivery.getNodeValue().toString());
		_restaurantBranch.discount = Double.parseDouble(discount.getNodeValue().toString());
		_restaurantBranch.minCharge = Double.parseDouble(mincharge.getNodeValue().toString());
		_restaurantBranch.name = name.getNodeValue();
		_restaurantBranch.closingTime12h = closingtime.getNodeValue();
		_restaurantBranch.deliverIn = Integer.parseInt(deliverin.getNodeValue().toString());
		_restaurantBranch.id = Integer.parseInt(id.getNodeValue().toString());
		_restaurantBranch.isClosed = isclosed.getNodeValue().toString();
		_restaurantBranch.openingTime12h = openingtime.getNodeValue();
		_restaurantBranch.providerId = Integer.parseInt(providerid.getNodeValue().toString());
		_restaurantBranch.taxes = Double.parseDouble(taxes.getNodeValue().toString());
		
		return _restaurantBranch;
	}
	
	/**
	 * Reads the history record whose OrderCreationDate parses to the same instant as
	 * orderCreationDate: its branch, ItemsString and items. Both strings go through the Date(String)
	 * constructor, so they must be in a format it accepts or it throws IllegalArgumentException.
	 */
	public static Order parseOrderHistoryDetails(String xmlResult, String orderCreationDate) throws SAXException, IOException, ParserConfigurationException
	{
		Document doc;
		doc = parseXML(xmlResult);
		Order _orderHistoryDetails = new Order();
		// Date(String) is deprecated; text that names no time zone is read in the local zone, and
		// text it cannot read throws IllegalArgumentException before any record is examined.
		Date ordercreation=new Date(orderCreationDate);
		NodeList nodeList = doc.getElementsByTagName("OrderHistory");
		
		// Every OrderHistory record is checked; if several match, later ones overwrite the branch,
		// itemsString and items of earlier ones, and if none match the returned Order holds only
		// what new Order() sets.
		for(int i=0; i<nodeList.getLength(); i++)
		{
			Node node = nodeList.item(i);
			Element fstElmnt = (Element) node;
			Node OrderCreationDate = fstElmnt.getElementsByTagName("OrderCreationDate").item(0).getChildNodes().item(0);
			
			
			  // Dates compare by millisecond instant, so two texts in different accepted formats
			  // that name the same moment still count as a match.
			  if(new Date(OrderCreationDate.getNodeValue()).equals(ordercreation))
			  {
			 // The whole list and the index are passed so the branch is read from inside this same
			 // record.
			 _orderHistoryDetails.branch = parseHistoryRestaurantBranch(nodeList, i);
			 _orderHistoryDetails.itemsString = fstElmnt.getElementsByTagName("ItemsString").item(0).getChildNodes().item(0).getNodeValue();
			 // Sized by the number of OrderedItemId tags anywhere in this record; the while loop
			 // below fills exactly that many slots, because it stops at the first index where that
			 // list returns null.
			 _orderHistoryDetails.orderItems = new MobileItem[fstElmnt.getElementsByTagName("OrderedItemId").getLength()];
			 int count=0;
			 // Items are matched by position across four tag lists: the count-th OrderedItemId
			 // goes with the count-th description, quantity and price, so each of the other three
			 // lists needs at least as many entries.
			 while(fstElmnt.getElementsByTagName("OrderedItemId").item(count)!= null)
			 {
				_orderHistoryDetails.orderItems[count] = new MobileItem();
			
			
			Node itemID= fstElmnt.getElementsByTagName("OrderedItemId").item(count).getChildNodes().item(0);
			Node itemDescription = fstElmnt.getElementsByTagName("OrderedItemDescription").item(count).getChildNodes().item(0);
			Node itemQuantity = fstElmnt.getElementsByTagName("OrderedItemQuantity").item(count).getChildNodes().item(0);
			Node itemPrice = fstElmnt.getElementsByTagName("OrderedItemPrice").item(count).getChildNodes().item(0);
			
			
			_orderHistoryDetails.orderItems[count].is_id = Integer.parseInt(itemID.getNodeValue());
			_orderHistoryDetails.orderItems[count].item_description = itemDescription.getNodeValue();
			// amount and quantity both come from the same text through Integer.parseInt, so a
			// quantity written as "2.0" throws here, unlike in parseOrdersHistory.
			_orderHistoryDetails.orderItems[count].amount = Integer.parseInt(itemQuantity.getNodeValue());
			_orderHistoryDetails.orderItems[count].quantity = Integer.parseInt(itemQuantity.getNodeValue());
			_orderHistoryDetails.orderItems[count].item_price =Double.parseDouble(itemPrice.getNodeValue());
			
			count++;
			 }
			  }
		}
		
		return _orderHistoryDetails;
		
	}
	
	/**
	 * Parses xmlResult twice: once here and once more inside parseRestaurantBranch, which reads
	 * the first Branch element. ItemsString is the first one in the whole document, and each
	 * OrderDetails element gives one item in document order; no OrderDetails gives an empty item
	 * array.
	 */
	public static Order parseFavOrderDetails(String xmlResult, int ItemID) throws SAXException, IOException, ParserConfigurationException
	{
		Document doc;
		doc = parseXML(xmlResult);
		Order _favOrderDetails = new Order();
		
		_favOrderDetails.branch = parseRestaurantBranch(xmlResult);
		
		_favOrderDetails.itemsString = doc.getElementsByTagName("ItemsString").item(0).getChildNodes().item(0).getNodeValue();
		
		NodeList nodeList = doc.getElementsByTagName("OrderDetails");
		
		_favOrderDetails.orderItems = new MobileItem[nodeList.getLength()];
		
		for(int i=0; i<_favOrderDetails.orderItems.length; i++)
		{
			_favOrderDetails.orderItems[i] = new MobileItem();
			Node node = nodeList.item(i);
			Element fstElmnt = (Element) node;
			
			// Each lookup is made inside one OrderDetails element, so item(0) is that element's
			// own value.
			Node itemID= fstElmnt.getElementsByTagName("OrderedItemId").item(0).getChildNodes().item(0);
			Node itemDescription = fstElmnt.getElementsByTagName("OrderedItemDescription").item(0).getChildNodes().item(0);
			Node itemQuantity = fstElmnt.getElementsByTagName("OrderedItemQuantity").item(0).getChildNodes().item(0);
			Node itemPrice = fstElmnt.getElementsByTagName("OrderedItemPrice").item(0).getChildNodes().item(0);
			Node itemIsClosed = fstElmnt.getElementsByTagName("OrderedItemIsClosed").item(0).getChildNodes().item(0);
			
			_favOrderDetails.orderItems[i].is_id = Integer.parseInt(itemID.getNodeValue());
			_favOrderDetails.orderItems[i].item_description = itemDescription.getNodeValue();
			// As with the history detail parser, both amount and quantity go through
			// Integer.parseInt on the same text.
			_favOrderDetails.orderItems[i].amount = Integer.parseInt(itemQuantity.getNodeValue());
			_favOrderDetails.orderItems[i].quantity = Integer.parseInt(itemQuantity.getNodeValue());
			_favOrderDetails.orderItems[i].item_price =Double.parseDouble(itemPrice.getNodeValue());
			// itemIsClosed is null only when OrderedItemIsClosed exists but is empty; isActive
			// then keeps whatever new MobileItem() gave it. A missing tag has already thrown at
			// the lookup above.
			if(itemIsClosed != null)
			{
				_favOrderDetails.orderItems[i].isActive = itemIsClosed.getNodeValue();
			}
			
		}
		return _favOrderDetails;
		
	}
	
	/**
	 * Used by parseOrdersHistory for one OrderHistory record. Each tag must be present, since
	 * item(0) on an absent tag returns null and getChildNodes() then throws; only an empty element
	 * is tolerated, and it leaves that field at the value new ResturantBranch() gave it. Logo and
	 * address are not read here.
	 */
	static ResturantBranch ParseBranchForOrdersHistory(Element orderHistoryElement)
	{
		ResturantBranch branchData = new ResturantBranch();
		
		// The pattern repeats for every field below: look up the first child, and assign only when
		// it is not null.
		Node branchOnlineNode = orderHistoryElement.getElementsByTagName("Branch_Online").item(0).getChildNodes().item(0);
		if(branchOnlineNode != null)
		{
			branchData.online = Boolean.parseBoolean(branchOnlineNode.getNodeValue().toString());
		}
		
		Node branchIdNode = orderHistoryElement.getElementsByTagName("Branch_Id").item(0).getChildNodes().item(0);
		if(branchIdNode != null)
		{
			// An empty Branch_Id is skipped, but text that is not an integer still throws
			// NumberFormatException out of parseOrdersHistory.
			branchData.id = Integer.parseInt(branchIdNode.getNodeValue().toString());
		}
		
		Node branchNameNode = orderHistoryElement.getElementsByTagName("Branch_Name").item(0).getChildNodes().item(0);
		if(branchNameNode != null)
		{
			branchData.name = branchNameNode.getNodeValue().toString();
		}
		
		Node branchIsClosedNode = orderHistoryElement.getElementsByTagName("Branch_IsClosed").item(0).getChildNodes().item(0);
		if(branchIsClosedNode != null)
		{
			branchData.isClosed = branchIsClosedNode.getNodeValue().toString();
		}
		
		Node providerIdNode = orderHistoryElement.getElementsByTagName("Branch_ProviderId").item(0).getChildNodes().item(0);
		if(providerIdNode != null)
		{
			branchData.providerId = Integer.parseInt(providerIdNode.getNodeValue().toString());
		}
		
		
		Node areaIdNode = orderHistoryElement.getElementsByTagName("Branch_AreaID").item(0).getChildNodes().item(0);
		if(areaIdNode != null)
		{
			branchData.areaId = Integer.parseInt(areaIdNode.getNodeValue().toString());
		}
		
		Node minChargeNode= orderHistoryElement.getElementsByTagName("Branch_Mincharge").item(0).getChildNodes().item(0);
		if(minChargeNode != null)
		{
			branchData.minCharge =  Double.parseDouble(minChargeNode.getNodeValue().toString());
		}
		
		Node branchDeliveryNode= orderHistoryElement.getElementsByTagName("Branch_Delivery").item(0).getChildNodes().item(0);
		if(branchDeliveryNode != null)
		{
			branchData.delivery =  Double.parseDouble(branchDeliveryNode.getNodeValue().toString());
		}
		
		Node branchDeliverInNode = orderHistoryElement.getElementsByTagName("Branch_DeliverIn").item(0).getChildNodes().item(0);
		if(branchDeliverInNode != null)
		{
			branchData.deliverIn =  Integer.parseInt(branchDeliverInNode.getNodeValue().toString());
		}

		Node branchTaxesNode = orderHistoryElement.getElementsByTagName("Branch_Taxes").item(0).getChildNodes().item(0);
		if(branchTaxesNode != null)
		{
			branchData.taxes =  Double.parseDouble(branchTaxesNode.getNodeValue().toString());
		}
		
		Node branchDiscountNode = orderHistoryElement.getElementsByTagName("Branch_Discount").item(0).getChildNodes().item(0);
		if(branchDiscountNode != null)
		{
			branchData.discount =  Double.parseDouble(branchDiscountNode.getNodeValue().toString());
		}
		
		Node branchClosingTimeNode = orderHistoryElement.getElementsByTagName("Branch_ClosingTime12h").item(0).getChildNodes().item(0);
		if(branchClosingTimeNode != null)
		{
			branchData.closingTime12h =  branchClosingTimeNode.getNodeValue().toString();
		}
		
		Node branchOpeningTimeNode = orderHistoryElement.getElementsByTagName("Branch_OpeningTime12h").item(0).getChildNodes().item(0);
		if(branchOpeningTimeNode != null)
		{
			branchData.openingTime12h =  branchOpeningTimeNode.getNodeValue().toString();
		}
		
		return branchData;
		
	}
	
	/**
	 * Returns one Order per OrderHistory element, in document order, or an empty array when there
	 * are none. Compared with the single-order parsers, it tolerates empty elements for every
	 * field through null checks and gives image and isActive "" when they are empty; absent tags
	 * still throw.
	 */
	public static Order[] parseOrdersHistory(String xmlResult) throws SAXException, IOException, ParserConfigurationException
	{
		Document doc;
		doc = parseXML(xmlResult);
		Order[] _ordersHistoryList = null;
		
		NodeList nodesList = doc.getElementsByTagName("OrderHistory");
	
		if(nodesList!=null)
		{
			_ordersHistoryList = new Order[nodesList.getLength()];
			for(int i=0; i<nodesList.getLength(); i++)
			{
				Node orderHistorynode =  nodesList.item(i);
				Element orderHistoryElement = (Element) orderHistorynode;
				
				_ordersHistoryList[i] = new Order();
				// The branch is built from this record's own tags, so every order gets its own
				// ResturantBranch object.
				_ordersHistoryList[i].branch = ParseBranchForOrdersHistory(orderHistoryElement);
				
				// orderCreationDate is stored as the raw text, with no Date conversion, so it can
				// later be passed as the second argument of the two-argument
				// parseOrderHistoryDetails, which matches records by that value.
				Node orderCreationNode = orderHistoryElement.getElementsByTagName("OrderCreationDate").item(0).getChildNodes().item(0);
				if(orderCreationNode != null)
				{
					_ordersHistoryList[i].orderCreationDate = orderCreationNode.getNodeValue().toString();
				}
				
				Node itemStringNode = orderHistoryElement.getElementsByTagName("ItemsString").item(0).getChildNodes().item(0);
				if(itemStringNode != null)
				{
					_ordersHistoryList[i].itemsString = itemStringNode.getNodeValue().toString();
				}
							
				// OrderDetails are searched only under this record, so items of one order are
				// never mixed into another's array.
				NodeList orderDetailsNodeList =  orderHistoryElement.getElementsByTagName("OrderDetails");
				if(orderDetailsNodeList!=null)
				{
					_ordersHistoryList[i].orderItems = new MobileItem[orderDetailsNodeList.getLength()];
					for(int j=0; j<orderDetailsNodeList.getLength(); j++)
					{
						_ordersHistoryList[i].orderItems[j] = new MobileItem();
						
						Node node = orderDetailsNodeList.item(j);
						Element orderDetialsElement = (Element) node;
						
						Node itemIdNode = orderDetialsElement.getElementsByTagName("OrderedItemId").item(0).getChildNodes().item(0);
						if(itemIdNode != null)
						{
							_ordersHistoryList[i].orderItems[j].is_id= Integer.parseInt(itemIdNode.getNodeValue().toString());
						}
						Node itemDescNode = orderDetialsElement.getElementsByTagName("OrderedItemDescription").item(0).getChildNodes().item(0);
						if(itemDescNode != null)
						{
							_ordersHistoryList[i].orderItems[j].item_description = itemDescNode.getNodeValue().toString();
						}
						Node itemQuantityNode = orderDetialsElement.getElementsByTagName("OrderedItemQuantity").item(0).getChildNodes().item(0);
						if(itemQuantityNode != null)
						{
							// Quantity is read as a double and amount is its truncation toward
							// zero: "2" gives 2.0 and 2, and "2.5" gives 2.5 and 2.
							_ordersHistoryList[i].orderItems[j].quantity = Double.parseDouble(itemQuantityNode.getNodeValue().toString());
							_ordersHistoryList[i].orderItems[j].amount = (int)_ordersHistoryList[i].orderItems[j].quantity;
						}
						Node itemPriceNode = orderDetialsElement.getElementsByTagName("OrderedItemPrice").item(0).getChildNodes().item(0);
						if(itemPriceNode != null)
						{
							_ordersHistoryList[i].orderItems[j].item_price = Double.parseDouble(itemPriceNode.getNodeValue().toString());
						}
						
						Node itemDetailsNode = orderDetialsElement.getElementsByTagName("OrderedItemDetails").item(0).getChildNodes().item(0);
						if(itemDetailsNode != null)
						{
							_ordersHistoryList[i].orderItems[j].item_details = itemDetailsNode.getNodeValue().toString();
						}
						
						Node itemImageNode = orderDetialsElement.getElementsByTagName("OrderedItemImage").item(0).getChildNodes().item(0);
						if(itemImageNode != null)
						{
							_ordersHistoryList[i].orderItems[j].Item_image = itemImageNode.getNodeValue().toString();
						}
						else
						{
							// An empty image element becomes "" rather than leaving the field
							// unset.
							_ordersHistoryList[i].orderItems[j].Item_image = "";
						}
						
						Node itemIsClosedNode = orderDetialsElement.getElementsByTagName("OrderedItemIsClosed").item(0).getChildNodes().item(0);
						if(itemIsClosedNode != null)
						{
							_ordersHistoryList[i].orderItems[j].isActive = itemIsClosedNode.getNodeValue().toString();
						}
						else
						{
							// Same fallback for an empty OrderedItemIsClosed: isActive becomes "".
							_ordersHistoryList[i].orderItems[j].isActive = "";
						}
					}
				}
			}
			return _ordersHistoryList;
		}
		return _ordersHistoryList;
	}
	
	/**
	 * Same shape as parseFavOrderDetails: the branch comes from the first Branch element through a
	 * second parse, ItemsString is the first in the document, and each OrderDetails element yields
	 * one item.
	 */
	public static Order parseOrderHistoryDetails(String xmlResult) throws SAXException, IOException, ParserConfigurationException
	{
		Document doc;
		doc = parseXML(xmlResult);
		Order _orderHistoryDetails = new Order();
		
		_orderHistoryDetails.branch = parseRestaurantBranch(xmlResult);
		
		_orderHistoryDetails.itemsString = doc.getElementsByTagName("ItemsString").item(0).getChildNodes().item(0).getNodeValue();
		
		NodeList nodeList = doc.getElementsByTagName("OrderDetails");
		
		_orderHistoryDetails.orderItems = new MobileItem[nodeList.getLength()];
		
		for(int i=0; i<_orderHistoryDetails.orderItems.length; i++)
		{
			_orderHistoryDetails.orderItems[i] = new MobileItem();
			Node node = nodeList.item(i);
			Element fstElmnt = (Element) node;
			
			Node itemID= fstElmnt.getElementsByTagName("OrderedItemId").item(0).getChildNodes().item(0);
			Node itemDescription = fstElmnt.getElementsByTagName("OrderedItemDescription").item(0).getChildNodes().item(0);
			Node itemQuantity = fstElmnt.getElementsByTagName("OrderedItemQuantity").item(0).getChildNodes().item(0);
			Node itemPrice = fstElmnt.getElementsByTagName("OrderedItemPrice").item(0).getChildNodes().item(0);
			Node itemIsClosed = fstElmnt.getElementsByTagName("OrderedItemIsClosed").item(0).getChildNodes().item(0);
			
			_orderHistoryDetails.orderItems[i].is_id = Integer.parseInt(itemID.getNodeValue());
			_orderHistoryDetails.orderItems[i].item_description = itemDescription.getNodeValue();
			_orderHistoryDetails.orderItems[i].amount = Integer.parseInt(itemQuantity.getNodeValue());
			_orderHistoryDetails.orderItems[i].quantity = Integer.parseInt(itemQuantity.getNodeValue());
			_orderHistoryDetails.orderItems[i].item_price =Double.parseDouble(itemPrice.getNodeValue());
			// Unlike parseFavOrderDetails, there is no null check here, so an empty
			// OrderedItemIsClosed element throws NullPointerException at getNodeValue().
			_orderHistoryDetails.orderItems[i].isActive = itemIsClosed.getNodeValue();
			
		}
		return _orderHistoryDetails;
		
	}
	
	/**
	 * Returns one FavoriteItem per UserFavorite element in document order; FTId and Item_Id are
	 * required integers, and Item_Name is optional.
	 */
	public static FavoriteItem[] parseFavorites(String xmlResult) throws SAXException, IOException, ParserConfigurationException
	{
	
		Document doc;
		
		doc = parseXML(xmlResult);
		
		NodeList nodeList = doc.getElementsByTagName("UserFavorite");
		
		FavoriteItem[]  _favorties = new FavoriteItem[nodeList.getLength()];
		
		for(int i=0; i<nodeList.getLength(); i++)
		{
			FavoriteItem _favorite = new FavoriteItem();
			Node node = nodeList.item(i);
			Element fstElmnt = (Element) node;
			
			Node FTID = fstElmnt.getElementsByTagName("FTId").item(0).getChildNodes().item(0);
			Node Item_Id = fstElmnt.getElementsByTagName("Item_Id").item(0).getChildNodes().item(0);
			Node Item_Name = null;
			// The empty catch swallows any exception from this lookup, so a missing Item_Name
			// element leaves Item_Name null, the same as an empty one, and both lead to a name of
			// "".
			try
			{
					Item_Name = fstElmnt.getElementsByTagName("Item_Name").item(0).getChildNodes().item(0);
			}catch(Exception e)
			{}
		
			// FTId and Item_Id get no such protection: a missing, empty or non-numeric one throws
			// and ends the whole call.
			_favorite.ftID = Integer.parseInt(FTID.getNodeValue().toString());
			_favorite.id = Integer.parseInt(Item_Id.getNodeValue());
		
			if(Item_Name == null)
			{
				_favorite.name = "";
			}else
			{
				_favorite.name = Item_Name.getNodeValue();
			}
		
			_favorties[i] = _favorite;
		}
		
		return _favorties;
	}
	
	
	/**
	 * Returns one Area per MobileArea element; Area_Name, Id and SSO_Id must all be present, and
	 * the last two must be integers.
	 */
	public static Area[] parseAreas(String xmlResult) throws SAXException, IOException, ParserConfigurationException
	{
		Document doc;
		
		doc = parseXML(xmlResult);
		
		NodeList nodeList = doc.getElementsByTagName("MobileArea");
		
		Area[]  _areas = new Area[nodeList.getLength()];
		
		for(int i=0; i<nodeList.getLength(); i++)
		{
			Area _area = new Area();
			Node node = nodeList.item(i);
			Element fstElmnt = (Element) node;
			
			Node name = fstElmnt.getElementsByTagName("Area_Name").item(0).getChildNodes().item(0);
			Node id = fstElmnt.getElementsByTagName("Id").item(0).getChildNodes().item(0);
			Node sso_id = fstElmnt.getElementsByTagName("SSO_Id").item(0).getChildNodes().item(0);
			
			_area.name = name.getNodeValue();
			_area.id = Integer.parseInt(id.getNodeValue().toString());
			_area.sso_Id = Integer.parseInt(sso_id.getNodeValue().toString());
			
			_areas[i] = _area;
		}
		
		
		return _areas;
	}
	
	/**
	 * Returns the parsed categories with one extra entry in front for "All Categories". For three
	 * MobileCategory elements the array has four slots: slot 0 is the extra entry, and element i
	 * goes to slot i + 1.
	 */
	public static Category[] parseCategories(String xmlResult) throws SAXException, IOException, ParserConfigurationException
	{
		Document doc;
		
		doc = parseXML(xmlResult);
		
		NodeList nodeList = doc.getElementsByTagName("MobileCategory");
		
		Category[]  _categories = new Category[nodeList.getLength() + 1];
		Category allCatOpt = new Category();
		allCatOpt.name = "All Categories";
		// -1 sets the extra entry apart from the ids parsed from Id tags that follow it.
		allCatOpt.id = -1;
		
		_categories[0] = allCatOpt;
		for(int i=0; i<nodeList.getLength(); i++)
		{
			Category _category = new Category();
			Node node = nodeList.item(i);
			Element fstElmnt = (Element) node;
			
			Node name = fstElmnt.getElementsByTagName("Category_Name").item(0).getChildNodes().item(0);
			Node id = fstElmnt.getElementsByTagName("Id").item(0).getChildNodes().item(0);
			
			_category.name = name.getNodeValue();
			_category.id = Integer.parseInt(id.getNodeValue().toString());
			
			_categories[i + 1] = _category;
		}
		
		return _categories;
	}
	
	/**
	 * Returns one Order per Order element and writes straight into _order.branch, so it requires
	 * new Order() to supply a non-null branch. The tags here have no underscore (BranchId,
	 * BranchName), unlike parseHistoryOrders.
	 */
	public static Order[] parseOrders(String xmlResult) throws SAXException, IOException, ParserConfigurationException
	{
		Document doc;
		
		doc = parseXML(xmlResult);
		
		NodeList nodeList = doc.getElementsByTagName("Order");
		
		Order[]  _orders = new Order[nodeList.getLength()];
		
		for(int i=0; i<nodeList.getLength(); i++)
		{
			Order _order = new Order();
			Node node = nodeList.item(i);
			Element fstElmnt = (Element) node;
			
			Node BranchId = fstElmnt.getElementsByTagName("BranchId").item(0).getChildNodes().item(0);
			Node BranchMenuLogo = fstElmnt.getElementsByTagName("BranchMenuLogo").item(0).getChildNodes().item(0);
			Node BranchName = fstElmnt.getElementsByTagName("BranchName").item(0).getChildNodes().item(0);
			Node BranchOnline = fstElmnt.getElementsByTagName("BranchOnline").item(0).getChildNodes().item(0);
			Node BranchIsClosed = fstElmnt.getElementsByTagName("BranchIsClosed").item(0).getChildNodes().item(0);
			Node OrderCreationDate = fstElmnt.getElementsByTagName("OrderCreationDate").item(0).getChildNodes().item(0);
			Node ItemsString = fstElmnt.getElementsByTagName("ItemsString").item(0).getChildNodes().item(0);
			
			_order.branch.id =  Integer.parseInt(BranchId.getNodeValue().toString());
			
			// Same last-segment encoding of the logo as in parseRestaurantBranches.
			String originalLogoUrl = BranchMenuLogo.getNodeValue();
			int lastSlashIndex = originalLogoUrl.lastIndexOf('/');
			 String logoUrl = originalLogoUrl.substring(0, lastSlashIndex + 1) +
					 URLEncoder.encode(originalLogoUrl.substring(lastSlashIndex + 1, originalLogoUrl.length())).replace("+", "%20");
			
			_order.branch.logo = logoUrl;
			_order.branch.name = BranchName.getNodeValue();
			// Any text other than "true" in some letter case gives online false.
			_order.branch.online  = Boolean.parseBoolean(BranchOnline.getNodeValue());
			_order.branch.isClosed = BranchIsClosed.getNodeValue();
			// orderCreationDate and itemsString are kept as raw strings.
			_order.orderCreationDate = OrderCreationDate.getNodeValue();
			_order.itemsString = ItemsString.getNodeValue();
			
			_orders[i] = _order;
		}
		
		return _orders;
	}
	
/**
 * Same as parseOrders, but it reads the Branch_-prefixed tags (Branch_Id, Branch_MenuLogo and so
 * on) and also fills branch taxes and delivery, which must both be numbers that Double.parseDouble
 * accepts.
 */
public static Order[] parseHistoryOrders(String xmlResult) throws SAXException, IOException, ParserConfigurationException
{
	Document doc;
		
	doc = parseXML(xmlResult);
		
	NodeList nodeList = doc.getElementsByTagName("Order");
		
	Order[]  _orders = new Order[nodeList.getLength()];
		
		for(int i=0; i<nodeList.getLength(); i++)
		{
			Order _order = new Order();
			Node node = nodeList.item(i);
			Element fstElmnt = (Element) node;
			
			Node BranchId = fstElmnt.getElementsByTagName("Branch_Id").item(0).getChildNodes().item(0);
			Node BranchMenuLogo = fstElmnt.getElementsByTagName("Branch_MenuLogo").item(0).getChildNodes().item(0);
			Node BranchName = fstElmnt.getElementsByTagName("Branch_Name").item(0).getChildNodes().item(0);
			Node BranchOnline = fstElmnt.getElementsByTagName("Branch_Online").item(0).getChildNodes().item(0);
			Node BranchIsClosed = fstElmnt.getElementsByTagName("Branch_IsClosed").item(0).getChildNodes().item(0);
			Node OrderCreationDate = fstElmnt.getElementsByTagName("OrderCreationDate").item(0).getChildNodes().item(0);
			Node ItemsString = fstElmnt.getElementsByTagName("ItemsString").item(0).getChildNodes().item(0);
			Node taxes = fstElmnt.getElementsByTagName("Branch_Taxes").item(0).getChildNodes().item(0);
			Node delivery = fstElmnt.getElementsByTagName("Branch_Delivery").item(0).getChildNodes().item(0);
			
			_order.branch.id =  Integer.parseInt(BranchId.getNodeValue().toString());
			
			// The logo's last path segment is encoded the same way as in parseOrders.
			String originalLogoUrl = BranchMenuLogo.getNodeValue();
			int lastSlashIndex = originalLogoUrl.lastIndexOf('/');
			 String logoUrl = originalLogoUrl.substring(0, lastSlashIndex + 1) +
					 URLEncoder.encode(originalLogoUrl.substring(lastSlashIndex + 1, originalLogoUrl.length())).replace("+", "%20");
			
			_order.branch.logo = logoUrl;
			_order.branch.name = BranchName.getNodeValue();
			_order.branch.online  = Boolean.parseBoolean(BranchOnline.getNodeValue());
			_order.branch.isClosed = BranchIsClosed.getNodeValue();
			_order.orderCreationDate = OrderCreationDate.getNodeValue();
			_order.itemsString = ItemsString.getNodeValue();
			_order.branch.taxes = Double.parseDouble(taxes.getNodeValue());
			_order.branch.delivery = Double.parseDouble(delivery.getNodeValue());
			
			_orders[i] = _order;
		}
		
		return _orders;
	}
	
/**
 * Reads only the first MobileBranch element with the same fourteen tags as
 * parseRestaurantBranches. The logo is URL-decoded here, not encoded.
 */
public static ResturantBranch  parseBranch(String xmlResult) throws SAXException, IOException, ParserConfigurationException 
{
	Document doc;
	ResturantBranch _resturantBranch;
	doc = parseXML(xmlResult);
	_resturantBranch = new ResturantBranch();
	NodeList nodeList = doc.getElementsByTagName("MobileBranch");
	Node node = nodeList.item(0);
	Element fstElmnt = (Element) node;
			
	Node area_Id = fstElmnt.getElementsByTagName("AreaID").item(0).getChildNodes().item(0);
	Node logo = fstElmnt.getElementsByTagName("BranchMenuLogo").item(0).getChildNodes().item(0);
	Node address = fstElmnt.getElementsByTagName("Branch_Address").item(0).getChildNodes().item(0);
	Node delivery = fstElmnt.getElementsByTagName("Branch_Delivery").item(0).getChildNodes().item(0);
	Node discount = fstElmnt.getElementsByTagName("Branch_Discount").item(0).getChildNodes().item(0);
	Node mincharge = fstElmnt.getElementsByTagName("Branch_Mincharge").item(0).getChildNodes().item(0);
	Node taxes = fstElmnt.getElementsByTagName("Branch_Taxes").item(0).getChildNodes().item(0);
	Node name = fstElmnt.getElementsByTagName("Branch_Name").item(0).getChildNodes().item(0);
	Node closingtime = fstElmnt.getElementsByTagName("ClosingTime12h").item(0).getChildNodes().item(0);
	Node deliverin = fstElmnt.getElementsByTagName("DeliverIn").item(0).getChildNodes().item(0);
	Node id = fstElmnt.getElementsByTagName("Id").item(0).getChildNodes().item(0);
	Node isclosed = fstElmnt.getElementsByTagName("IsClosed").item(0).getChildNodes().item(0);
	Node openingtime = fstElmnt.getElementsByTagName("OpeningTime12h").item(0).getChildNodes().item(0);
	Node providerid = fstElmnt.getElementsByTagName("Provider_Id").item(0).getChildNodes().item(0);
				
				_resturantBranch.areaId = Integer.parseInt(area_Id.getNodeValue().toString());
				// URLDecoder.decode(String) uses the platform default charset and turns both "+"
				// and "%20" into a space, so "big%20logo.png" and "big+logo.png" both become "big
				// logo.png"; a malformed escape such as "%G1" throws IllegalArgumentException.
				_resturantBranch.logo = URLDecoder.decode(logo.getNodeValue());
				_resturantBranch.address = address.getNodeValue();
				_resturantBranch.delivery = Double.parseDouble(delivery.getNodeValue().toString());
				_resturantBranch.discount = Double.parseDouble(discount.getNodeValue().toString());
				_resturantBranch.minCharge = Double.parseDouble(mincharge.getNodeValue().toString());
				_resturantBranch.name = name.getNodeValue();
				_resturantBranch.closingTime12h = closingtime.getNodeValue();
				_resturantBranch.deliverIn = Integer.parseInt(deliverin.getNodeValue().toString());
				_resturantBranch.id = Integer.parseInt(id.getNodeValue().toString());
				_resturantBranch.isClosed = isclosed.getNodeValue().toString();
				_resturantBranch.openingTime12h = openingtime.getNodeValue();
				_resturantBranch.providerId = Integer.parseInt(providerid.getNodeValue().toString());
				_resturantBranch.taxes = Double.parseDouble(taxes.getNodeValue().toString());
		
	
	return _resturantBranch;
}

/**
 * Returns the text of the first string element; "" for an empty element.
 */
public static String parseString(String xmlResult) throws SAXException, IOException, ParserConfigurationException
{
	Node node;
	Element fstElmnt;
	Document doc;
	String _result;
	
	doc = parseXML(xmlResult);
	// With no string element, item(0) is null and the getTextContent() call below throws
	// NullPointerException.
	node = doc.getElementsByTagName("string").item(0);
	fstElmnt = (Element) node;
	// getTextContent() joins the text of every descendant, not only the first child node as the
	// other methods read.
	_result = fstElmnt.getTextContent();
	
	return _result;
}

/**
 * Reads the first LoginResult element and keeps LoginStatus, LoginStatusString and Token as raw
 * strings, with no numeric parsing; each of the three must be present and non-empty or
 * NullPointerException is thrown.
 */
public static LoginResponse parseLoginResponse(String xmlResult) throws SAXException, IOException, ParserConfigurationException
{
		Document doc;
		LoginResponse _result;
		
		doc = parseXML(xmlResult);
		
		_result = new LoginResponse();
		
		NodeList nodeList = doc.getElementsByTagName("LoginResult");
		Node node = nodeList.item(0);
		Element fstElmnt = (Element) node;
		
		Node LoginStatus = fstElmnt.getElementsByTagName("LoginStatus").item(0).getChildNodes().item(0);
		Node LoginStatusString = fstElmnt.getElementsByTagName("LoginStatusString").item(0).getChildNodes().item(0);
		Node Token = fstElmnt.getElementsByTagName("Token").item(0).getChildNodes().item(0);
		
		_result.LoginStatus = LoginStatus.getNodeValue().toString();
		_result.LoginStatusString = LoginStatusString.getNodeValue().toString();
		_result.Token = Token.getNodeValue().toString();
		
		
		
		return _result;
}

/**
 * Returns one Address per Address element with five fields, all kept as raw strings, so a
 * non-numeric AreaId or Id passes through unchecked; each tag must still be present and non-empty.
 */
public static Address[] parseAddresses(String xmlResult) throws SAXException, IOException, ParserConfigurationException
{
	Document doc;
	Address[]  _addresses;
	doc = parseXML(xmlResult);
	
	NodeList nodeList = doc.getElementsByTagName("Address");
	
	_addresses = new Address[nodeList.getLength()];
	
	
	
	for(int i=0; i<nodeList.getLength(); i++)
	{
		
		Address _address = new Address();
		Node node = nodeList.item(i);
		Element fstElmnt = (Element) node;
		
		Node addresstype_Id = fstElmnt.getElementsByTagName("AddressType_Id").item(0).getChildNodes().item(0);
		Node areaId = fstElmnt.getElementsByTagName("AreaId").item(0).getChildNodes().item(0);
		Node defaultAddress = fstElmnt.getElementsByTagName("DefaultAddress").item(0).getChildNodes().item(0);
		Node id = fstElmnt.getElementsByTagName("Id").item(0).getChildNodes().item(0);
		Node name = fstElmnt.getElementsByTagName("Name").item(0).getChildNodes().item(0);
		
		_address.AddressType_Id = addresstype_Id.getNodeValue();
		_address.AreaId = areaId.getNodeValue();
		_address.DefaultAddress = defaultAddress.getNodeValue();
		_address.Id = id.getNodeValue();
		_address.Name = name.getNodeValue();
		
		_addresses[i] = _address;
	}
	
	return _addresses;
}
			
/**
 * Reads the first int element; if it is empty, getFirstChild() returns null and the call throws
 * NullPointerException, and text such as "3.5" throws NumberFormatException.
 */
public static int parseInt(String xmlResult) throws SAXException, IOException, ParserConfigurationException
{
		Document doc;
		doc = parseXML(xmlResult);
		Node node = doc.getElementsByTagName("int").item(0);
		Element fstElmnt = (Element) node;
		
		return Integer.parseInt(fstElmnt.getFirstChild().getNodeValue().toString());
}
			
/**
 * Reads the first boolean element and treats only the exact text "false" as false.
 */
public static boolean parseBoolean(String xmlResult) throws SAXException, IOException, ParserConfigurationException
{
		Document doc;
		doc = parseXML(xmlResult);
		boolean _bool;
		
		Node node = doc.getElementsByTagName("boolean").item(0);
		Element fstElmnt = (Element) node;
		
		// Any other text counts as true, so "False", "0" or "no" all give true; this differs from
		// Boolean.parseBoolean used elsewhere in this class, which gives false for those.
		if(fstElmnt.getFirstChild().getNodeValue().toString().equals("false"))
		{
			_bool=false;
		}else
		{
			_bool = true;
		}
		return _bool;
}
			
/**
 * Reads the first MobileOrderDetail element into one OrderDetails, with its item list taken from
 * MobileItem elements nested under the first MobileItem in the document; parseLastOrderDetails
 * does the same but keeps the first nested item.
 */
public static OrderDetails parseOrderDetails(String xmlResult) throws SAXException, IOException, ParserConfigurationException
{
	Document doc;
	OrderDetails orderDetails = new OrderDetails();
		
	doc = parseXML(xmlResult);
	NodeList nodeList =  doc.getElementsByTagName("MobileOrderDetail");
	// Counts every MobileItem anywhere in the document, nested ones included; this count only
	// decides whether the item list below is built.
	NodeList allMobileItemsNodeList = doc.getElementsByTagName("MobileItem");
		
	Node node = nodeList.item(0);
	Element fstElmnt = (Element) node;
	
		Node BranchMenuLogo =  fstElmnt.getElementsByTagName("BranchMenuLogo").item(0).getChildNodes().item(0);
		Node BranchName = fstElmnt.getElementsByTagName("Branch_Name").item(0).getChildNodes().item(0);
		Node BranchOrderID = fstElmnt.getElementsByTagName("Branch_Order_ID").item(0).getChildNodes().item(0);
		Node CustomerAddressID = fstElmnt.getElementsByTagName("CustomerAddressID").item(0).getChildNodes().item(0);
		Node DeliverIn = fstElmnt.getElementsByTagName("DeliverIn").item(0).getChildNodes().item(0);
		// getElementsByTagName("Id") searches all descendants of MobileOrderDetail in document
		// order, including those inside nested MobileItem elements, so the first Id found is the
		// one taken.
		Node Id = fstElmnt.getElementsByTagName("Id").item(0).getChildNodes().item(0);
		
		Node MemberBranchPrice = fstElmnt.getElementsByTagName("MemberBranchPrice").item(0).getChildNodes().item(0);
		
		// When the document holds exactly one MobileItem, the block is skipped and mobileItems
		// keeps whatever new OrderDetails() gave it.
		if(allMobileItemsNodeList.getLength() != 1)
		{
			// Takes the MobileItem elements nested below the first MobileItem in document order;
			// that first element itself is not in this list.
			NodeList mobileItemNodeList = ((Element)allMobileItemsNodeList.item(0)).getElementsByTagName("MobileItem");
			// One slot fewer than the nested count because index 0 is skipped: four nested items
			// fill slots 0 to 2 from items 1 to 3. With no nested MobileItem the size is -1 and
			// array creation throws NegativeArraySizeException.
			int size = mobileItemNodeList.getLength() - 1;
			orderDetails.mobileItems = new MobileItem[size];
			for(int j = 1; j < mobileItemNodeList.getLength(); j++)
			{
				MobileItem _mobItem = new MobileItem();
				Node mobileNode = mobileItemNodeList.item(j);
				Element firstElmnt = (Element) mobileNode;
				Node branchid = firstElmnt.getElementsByTagName("BranchID").item(0).getChildNodes().item(0);
				Node is_id = firstElmnt.getElementsByTagName("IS_Id").item(0).getChildNodes().item(0);
				Node id = firstElmnt.getElementsByTagName("Id").item(0).getChildNodes().item(0);
				Node itemcat_id = firstElmnt.getElementsByTagName("ItemCat_Id").item(0).getChildNodes().item(0);
				Node item_description = firstElmnt.getElementsByTagName("Item_Description").item(0).getChildNodes().item(0);
				Node item_price = firstElmnt.getElementsByTagName("Item_Price").item(0).getChildNodes().item(0);
				Node item_size_name = firstElmnt.getElementsByTagName("Item_Size_Name").item(0).getChildNodes().item(0);
				Node quantity = firstElmnt.getElementsByTagName("Quantity").item(0).getChildNodes().item(0);
				
				_mobItem.branchId = Integer.parseInt(branchid.getNodeValue().toString());
				_mobItem.id = Integer.parseInt(id.getNodeValue().toString());
				_mobItem.is_id = Integer.parseInt(is_id.getNodeValue().toString());
				_mobItem.itemcat_id = Integer.parseInt(itemcat_id.getNodeValue().toString());
				_mobItem.item_description = item_description.getNodeValue();
				_mobItem.item_price = Double.parseDouble(item_price.getNodeValue().toString());
				_mobItem.item_size_name = item_size_name.getNodeValue().toString();
				_mobItem.quantity = Double.parseDouble(quantity.getNodeValue().toString());
				// quantity accepts decimal text, but amount uses Integer.parseInt on the same
				// text, so "2" works while "2.0" throws.
				_mobItem.amount = Integer.parseInt(quantity.getNodeValue());
				orderDetails.mobileItems[j-1] = _mobItem;
			}
			
		}
		Node OrderBranchNumber = fstElmnt.getElementsByTagName("OrderBranchNumber").item(0).getChildNodes().item(0);
		Node OrderBranchStatus = fstElmnt.getElementsByTagName("OrderBranchStatus").item(0).getChildNodes().item(0);
		Node OrderBranchStatusId = fstElmnt.getElementsByTagName("OrderBranchStatusId").item(0).getChildNodes().item(0);
		Node OrderBranchStatusUiMessage = fstElmnt.getElementsByTagName("OrderBranchStatusUiMessage").item(0).getChildNodes().item(0);
		Node OrderBranchTrackingDate = fstElmnt.getElementsByTagName("OrderBranchTrackingDate").item(0).getChildNodes().item(0);
		Node OrderCreationDate = fstElmnt.getElementsByTagName("OrderCreationDate").item(0).getChildNodes().item(0);
		Node OrderMemberID = fstElmnt.getElementsByTagName("OrderMemberID").item(0).getChildNodes().item(0);
		Node OrderGeneralNote = fstElmnt.getElementsByTagName("Order_GeneralNote").item(0).getChildNodes().item(0);
		Node OrderDate = fstElmnt.getElementsByTagName("Orderdate").item(0).getChildNodes().item(0);
		Node TimeLimit = fstElmnt.getElementsByTagName("TimeLimit").item(0).getChildNodes().item(0);
		
		orderDetails.memberBranchPrice = Double.parseDouble(MemberBranchPrice.getNodeValue());
		orderDetails.customerAddressId = Integer.parseInt(CustomerAddressID.getNodeValue().toString());
		orderDetails.orderMemberId = Integer.parseInt(OrderMemberID.getNodeValue().toString());
		// Order_GeneralNote is the one optional field here: an empty element gives "", though the
		// tag itself must be present.
		if(OrderGeneralNote != null)
		{
			orderDetails.orderGeneralNote = OrderGeneralNote.getNodeValue().toString();
		}
		else
		{
			orderDetails.orderGeneralNote = "";
		}
		// The menu logo is stored as raw text, with none of the encoding or decoding used by the
		// branch parsers.
		orderDetails.branchMenuLogo = BranchMenuLogo.getNodeValue().toString();
		orderDetails.branchName = BranchName.getNodeValue().toString();
		orderDetails.branchOrderId = Integer.parseInt(BranchOrderID.getNodeValue().toString());
		orderDetails.deliverIn = Integer.parseInt(DeliverIn.getNodeValue().toString());
		orderDetails.id = Integer.parseInt(Id.getNodeValue().toString());
		orderDetails.orderBranchNumber = Integer.parseInt(OrderBranchNumber.getNodeValue().toString());
		orderDetails.orderBranchStatus = OrderBranchStatus.getNodeValue().toString();
		orderDetails.orderBranchStatusId = Integer.parseInt(OrderBranchStatusId.getNodeValue().toString());
		orderDetails.orderBranchStatusUiMessage = OrderBranchStatusUiMessage.getNodeValue().toString();
		orderDetails.orderBranchTrackingDate = OrderBranchTrackingDate.getNodeValue().toString();
		orderDetails.timeLimit = Integer.parseInt(TimeLimit.getNodeValue().toString());
		// orderDate, orderCreationDate and orderBranchTrackingDate stay raw strings; no date
		// parsing is done.
		orderDetails.orderDate = OrderDate.getNodeValue();
		orderDetails.orderCreationDate = OrderCreationDate.getNodeValue();
	
	return orderDetails;
}

/**
 * Identical to parseOrderDetails except for the item list, which keeps every MobileItem nested
 * under the first one, including index 0.
 */
public static OrderDetails parseLastOrderDetails(String xmlResult) throws SAXException, IOException, ParserConfigurationException
{
	Document doc;
	OrderDetails orderDetails = new OrderDetails();
		
	doc = parseXML(xmlResult);
	NodeList nodeList =  doc.getElementsByTagName("MobileOrderDetail");
	NodeList allMobileItemsNodeList = doc.getElementsByTagName("MobileItem");
		
	Node node = nodeList.item(0);
	Element fstElmnt = (Element) node;
	
		Node BranchMenuLogo =  fstElmnt.getElementsByTagName("BranchMenuLogo").item(0).getChildNodes().item(0);
		Node BranchName = fstElmnt.getElementsByTagName("Branch_Name").item(0).getChildNodes().item(0);
		Node BranchOrderID = fstElmnt.getElementsByTagName("Branch_Order_ID").item(0).getChildNodes().item(0);
		Node CustomerAddressID = fstElmnt.getElementsByTagName("CustomerAddressID").item(0).getChildNodes().item(0);
		Node DeliverIn = fstElmnt.getElementsByTagName("DeliverIn").item(0).getChildNodes().item(0);
		Node Id = fstElmnt.getElementsByTagName("Id").item(0).getChildNodes().item(0);
		
		Node MemberBranchPrice = fstElmnt.getElementsByTagName("MemberBranchPrice").item(0).getChildNodes().item(0);
		
		if(allMobileItemsNodeList.getLength() != 1)
		{
			NodeList mobileItemNodeList = ((Element)allMobileItemsNodeList.item(0)).getElementsByTagName("MobileItem");
			// Here the size equals the nested count, so three nested items fill slots 0 to 2, item
			// j going to slot j.
			int size = mobileItemNodeList.getLength();
			orderDetails.mobileItems = new MobileItem[size];
			for(int j = 0; j < mobileItemNodeList.getLength(); j++)
			{
				MobileItem _mobItem = new MobileItem();
				Node mobileNode = mobileItemNodeList.item(j);
				Element firstElmnt = (Element) mobileNode;
				Node branchid = firstElmnt.getElementsByTagName("BranchID").item(0).getChildNodes().item(0);
				Node is_id = firstElmnt.getElementsByTagName("IS_Id").item(0).getChildNodes().item(0);
				Node id = firstElmnt.getElementsByTagName("Id").item(0).getChildNodes().item(0);
				Node itemcat_id = firstElmnt.getElementsByTagName("ItemCat_Id").item(0).getChildNodes().item(0);
				Node item_description = firstElmnt.getElementsByTagName("Item_Description").item(0).getChildNodes().item(0);
				Node item_price = firstElmnt.getElementsByTagName("Item_Price").item(0).getChildNodes().item(0);
				Node item_size_name = firstElmnt.getElementsByTagName("Item_Size_Name").item(0).getChildNodes().item(0);
				Node quantity = firstElmnt.getElementsByTagName("Quantity").item(0).getChildNodes().item(0);
				
				_mobItem.branchId = Integer.parseInt(branchid.getNodeValue().toString());
				_mobItem.id = Integer.parseInt(id.getNodeValue().toString());
				_mobItem.is_id = Integer.parseInt(is_id.getNodeValue().toString());
				_mobItem.itemcat_id = Integer.parseInt(itemcat_id.getNodeValue().toString());
				_mobItem.item_description = item_description.getNodeValue();
				_mobItem.item_price = Double.parseDouble(item_price.getNodeValue().toString());
				_mobItem.item_size_name = item_size_name.getNodeValue().toString();
				_mobItem.quantity = Double.parseDouble(quantity.getNodeValue().toString());
				// As in parseOrderDetails, quantity text must be a whole number for
				// Integer.parseInt to accept it.
				_mobItem.amount = Integer.parseInt(quantity.getNodeValue());
				orderDetails.mobileItems[j] = _mobItem;
			}
			
		}
		Node OrderBranchNumber = fstElmnt.getElementsByTagName("OrderBranchNumber").item(0).getChildNodes().item(0);
		Node OrderBranchStatus = fstElmnt.getElementsByTagName("OrderBranchStatus").item(0).getChildNodes().item(0);
		Node OrderBranchStatusId = fstElmnt.getElementsByTagName("OrderBranchStatusId").item(0).getChildNodes().item(0);
		Node OrderBranchStatusUiMessage = fstElmnt.getElementsByTagName("OrderBranchStatusUiMessage").item(0).getChildNodes().item(0);
		Node OrderBranchTrackingDate = fstElmnt.getElementsByTagName("OrderBranchTrackingDate").item(0).getChildNodes().item(0);
		Node OrderCreationDate = fstElmnt.getElementsByTagName("OrderCreationDate").item(0).getChildNodes().item(0);
		Node OrderMemberID = fstElmnt.getElementsByTagName("OrderMemberID").item(0).getChildNodes().item(0);
		Node OrderGeneralNote = fstElmnt.getElementsByTagName("Order_GeneralNote").item(0).getChildNodes().item(0);
		Node OrderDate = fstElmnt.getElementsByTagName("Orderdate").item(0).getChildNodes().item(0);
		Node TimeLimit = fstElmnt.getElementsByTagName("TimeLimit").item(0).getChildNodes().item(0);
		
		orderDetails.memberBranchPrice = Double.parseDouble(MemberBranchPrice.getNodeValue());
		orderDetails.customerAddressId = Integer.parseInt(CustomerAddressID.getNodeValue().toString());
		orderDetails.orderMemberId = Integer.parseInt(OrderMemberID.getNodeValue().toString());
		if(OrderGeneralNote != null)
		{
			orderDetails.orderGeneralNote = OrderGeneralNote.getNodeValue().toString();
		}
		else
		{
			orderDetails.orderGeneralNote = "";
		}
		orderDetails.branchMenuLogo = BranchMenuLogo.getNodeValue().toString();
		orderDetails.branchName = BranchName.getNodeValue().toString();
		orderDetails.branchOrderId = Integer.parseInt(BranchOrderID.getNodeValue().toString());
		orderDetails.deliverIn = Integer.parseInt(DeliverIn.getNodeValue().toString());
		orderDetails.id = Integer.parseInt(Id.getNodeValue().toString());
		orderDetails.orderBranchNumber = Integer.parseInt(OrderBranchNumber.getNodeValue().toString());
		orderDetails.orderBranchStatus = OrderBranchStatus.getNodeValue().toString();
		orderDetails.orderBranchStatusId = Integer.parseInt(OrderBranchStatusId.getNodeValue().toString());
		orderDetails.orderBranchStatusUiMessage = OrderBranchStatusUiMessage.getNodeValue().toString();
		orderDetails.orderBranchTrackingDate = OrderBranchTrackingDate.getNodeValue().toString();
		orderDetails.timeLimit = Integer.parseInt(TimeLimit.getNodeValue().toString());
		orderDetails.orderDate = OrderDate.getNodeValue();
		orderDetails.orderCreationDate = OrderCreationDate.getNodeValue();
	
	return orderDetails;
}
/**
 * Builds one Category per MobileItemCategory element, each holding the MobileItem elements from
 * its first CategoryItems child, with descriptions extended by size name where one is given.
 */
public static Category[] parseMenuForMobile(String xmlResult) throws SAXException, IOException, ParserConfigurationException
{
	Document doc;
	
	doc = parseXML(xmlResult);
	NodeList mobileItemCatNodeList = doc.getElementsByTagName("MobileItemCategory");
	NodeList allCategoryItemsNodeList = doc.getElementsByTagName("CategoryItems");
	// Sized by the number of CategoryItems anywhere in the document, while the loop runs once per
	// MobileItemCategory; the document must hold at least as many CategoryItems as categories, and
	// extra slots stay null.
	Category[] _categoryItems = new Category[allCategoryItemsNodeList.getLength()];
	
	for(int i=0; i<mobileItemCatNodeList.getLength(); i++)
	{
		Category _categoryItem = new Category();
			
		Node nodes = mobileItemCatNodeList.item(i);
		Element firstElement = (Element) nodes;
		NodeList categoryItemNodeList = ((Element)mobileItemCatNodeList.item(i)).getElementsByTagName("CategoryItems");
		// Only the first CategoryItems of this category is read; a category without one makes the
		// cast null and this call throws NullPointerException.
		NodeList mobileItemNodeList = ((Element)categoryItemNodeList.item(0)).getElementsByTagName("MobileItem");
		MobileItem[] _mobileItems = new MobileItem[mobileItemNodeList.getLength()];
		
		_categoryItem.mobileItems = new MobileItem[mobileItemNodeList.getLength()];
		
		Node itemcat_name = firstElement.getElementsByTagName("ItemCat_Name").item(0).getChildNodes().item(0);
		
		// Item_Name_L2 is optional: an absent element is skipped, while a present but empty one
		// gives a null child and throws at getNodeValue().
		if(firstElement.getElementsByTagName("Item_Name_L2").item(0) != null)
		{
			Node item_name_l2 = firstElement.getElementsByTagName("Item_Name_L2").item(0).getChildNodes().item(0);
			_categoryItem.item_name_l2 = item_name_l2.getNodeValue().toString();
		}

		// ItemCat_Name and ItemCat_Order are looked up across the whole category, so the first
		// match in document order is used, even one nested inside an item.
		Node itemcat_order = firstElement.getElementsByTagName("ItemCat_Order").item(0).getChildNodes().item(0);
			
		_categoryItem.name = itemcat_name.getNodeValue().toString();
		_categoryItem.itemcat_order = Integer.parseInt(itemcat_order.getNodeValue().toString());
			
		for(int j=0; j<mobileItemNodeList.getLength(); j++)
		{
			MobileItem _mobileItem = new MobileItem();
			Node node = mobileItemNodeList.item(j);
			Element fstElmnt = (Element) node;
				
			Node is_id = fstElmnt.getElementsByTagName("IS_Id").item(0).getChildNodes().item(0);
			Node id = fstElmnt.getElementsByTagName("Id").item(0).getChildNodes().item(0);
			Node itemcat_id = fstElmnt.getElementsByTagName("ItemCat_Id").item(0).getChildNodes().item(0);
			Node item_description = fstElmnt.getElementsByTagName("Item_Description").item(0).getChildNodes().item(0);
			// Item_Details must exist as an element; only empty content is tolerated, and it
			// leaves item_details at its default.
			if(fstElmnt.getElementsByTagName("Item_Details").item(0).getChildNodes().item(0) != null)
			{
				Node item_details = fstElmnt.getElementsByTagName("Item_Details").item(0).getChildNodes().item(0);
				_mobileItem.item_details = item_details.getNodeValue();
			}
			// An empty Item_Image becomes "" so the field is set in both cases.
			if(fstElmnt.getElementsByTagName("Item_Image").item(0).getChildNodes().item(0) != null)
			{
				Node item_image = fstElmnt.getElementsByTagName("Item_Image").item(0).getChildNodes().item(0);
				_mobileItem.Item_image = item_image.getNodeValue();
			}
			else
			{
				_mobileItem.Item_image = "";
			}
			Node item_price = fstElmnt.getElementsByTagName("Item_Price").item(0).getChildNodes().item(0);
			Node item_size_name = fstElmnt.getElementsByTagName("Item_Size_Name").item(0).getChildNodes().item(0);
						
			_mobileItem.id = Integer.parseInt(id.getNodeValue().toString());
			_mobileItem.is_id = Integer.parseInt(is_id.getNodeValue().toString());
			_mobileItem.itemcat_id = Integer.parseInt(itemcat_id.getNodeValue().toString());
			// The size name is appended after a space unless it is exactly "Default": "Burger"
			// with "Large" gives "Burger Large", and with "Default" it stays "Burger".
			if(!item_size_name.getNodeValue().toString().equals("Default"))
			{
				_mobileItem.item_description = item_description.getNodeValue().toString() + " "+ item_size_name.getNodeValue().toString();
			}else{
				_mobileItem.item_description = item_description.getNodeValue();
			}
			_mobileItem.item_price = Double.parseDouble(item_price.getNodeValue().toString());	
				
			// The category id is taken from each item's ItemCat_Id, so the last item's value
			// remains; a category with no items keeps the id new Category() gave it.
			_categoryItem.id = Integer.parseInt(itemcat_id.getNodeValue().toString());
			
			_mobileItems[j] = _mobileItem;
			// _mobileItems and _categoryItem.mobileItems hold the same objects; only the
			// category's array is kept after the loop.
			_categoryItem.mobileItems[j] = _mobileItems[j];
		}
	
		_categoryItems[i] = _categoryItem;
			
	}
		return _categoryItems;
}
		
/**
 * Reads AreaResult elements only beneath the first Areas element; with no Areas element the cast
 * gives null and the lookup below throws NullPointerException.
 */
public static AreaResult[] parseMcDonaldsAreas(String xmlResult) throws SAXException, IOException, ParserConfigurationException
{
		Document doc;
		
		doc = parseXML(xmlResult);
		
		NodeList areasList = doc.getElementsByTagName("Areas");
		Node areasNode = areasList.item(0);
		
		NodeList nodeList = ((Element)areasNode).getElementsByTagName("AreaResult");
		
		// Length is read once and reused for both the array size and the loop bound.
		int length = nodeList.getLength();
		
		AreaResult[]  _areas = new AreaResult[length];
		
		for(int i=0; i<length; i++)
		{
			AreaResult _area = new AreaResult();
			Node node = nodeList.item(i);
			Element fstElmnt = (Element) node;
			
			Node areaID = fstElmnt.getElementsByTagName("Area_Id").item(0).getChildNodes().item(0);
			Node areaName = fstElmnt.getElementsByTagName("Area_Name").item(0).getChildNodes().item(0);
			Node branchId = fstElmnt.getElementsByTagName("Branch_Id").item(0).getChildNodes().item(0);
			Node branchName = fstElmnt.getElementsByTagName("Branch_Name").item(0).getChildNodes().item(0);
			// The tag here is Provider_ID, with a capital D, unlike Provider_Id in the branch
			// parsers.
			Node providerId = fstElmnt.getElementsByTagName("Provider_ID").item(0).getChildNodes().item(0);
			Node SSOArea_Id = fstElmnt.getElementsByTagName("SSOArea_Id").item(0).getChildNodes().item(0);
			
			_area.id = Integer.parseInt(areaID.getNodeValue().toString());
			_area.name = areaName.getNodeValue();
			_area.branch_Id = Integer.parseInt(branchId.getNodeValue());
			_area.branch_Name = branchName.getNodeValue();
			_area.provider_Id = Integer.parseInt(providerId.getNodeValue());
			// Area_Id, Branch_Id, Provider_ID and SSOArea_Id must all hold integers; one bad value
			// ends the whole call.
			_area.SSO_Id = Integer.parseInt(SSOArea_Id.getNodeValue());
			_areas[i] = _area;
		}
		return _areas;
}

/**
 * Like parseAddresses but also reads Apartment, Street, Building, Floor and CityId; all ten values
 * are kept as strings, and each tag must be present and non-empty, so an empty Floor or Apartment
 * throws.
 */
public static Address[] parseUserAddressesDetails(String xmlResult) throws SAXException, IOException, ParserConfigurationException
{
	Document doc;
	Address[]  _addresses;
	doc = parseXML(xmlResult);
	
	NodeList nodeList = doc.getElementsByTagName("Address");
	
	_addresses = new Address[nodeList.getLength()];
	
	for(int i=0; i<nodeList.getLength(); i++)
	{
		Address _address = new Address();
		Node node = nodeList.item(i);
		Element fstElmnt = (Element) node;
		
		Node addresstype_Id = fstElmnt.getElementsByTagName("AddressType_Id").item(0).getChildNodes().item(0);
		Node areaId = fstElmnt.getElementsByTagName("AreaId").item(0).getChildNodes().item(0);
		Node defaultAddress = fstElmnt.getElementsByTagName("DefaultAddress").item(0).getChildNodes().item(0);
		Node id = fstElmnt.getElementsByTagName("Id").item(0).getChildNodes().item(0);
		Node name = fstElmnt.getElementsByTagName("Name").item(0).getChildNodes().item(0);
		Node Apartment = fstElmnt.getElementsByTagName("Apartment").item(0).getChildNodes().item(0);
		Node Street = fstElmnt.getElementsByTagName("Street").item(0).getChildNodes().item(0);
		Node Building = fstElmnt.getElementsByTagName("Building").item(0).getChildNodes().item(0);
		Node Floor = fstElmnt.getElementsByTagName("Floor").item(0).getChildNodes().item(0);
		Node CityID = fstElmnt.getElementsByTagName("CityId").item(0).getChildNodes().item(0);
		
		_address.AddressType_Id = addresstype_Id.getNodeValue();
		_address.AreaId = areaId.getNodeValue();
		_address.DefaultAddress = defaultAddress.getNodeValue();
		_address.Id = id.getNodeValue();
		_address.Name = name.getNodeValue();
		_address.Street = Street.getNodeValue();
		_address.Apartment = Apartment.getNodeValue();
		_address.Building = Building.getNodeValue();
		_address.Floor = Floor.getNodeValue();
		_address.CityId = CityID.getNodeValue();
		
		_addresses[i] = _address;
	}
	
	return _addresses;
}

/**
 * Returns one City per City element; name, flash_Index, id and sso_Id are raw strings, and
 * isActive is the one converted value.
 */
public static City[] parseCities(String xmlResult) throws SAXException, IOException, ParserConfigurationException
{
	Document doc;
	
	doc = parseXML(xmlResult);
	
	NodeList nodeList = doc.getElementsByTagName("City");
	
	City[]  _cities = new City[nodeList.getLength()];
	
	for(int i=0; i<nodeList.getLength(); i++)
	{
		City _city = new City();
		Node node = nodeList.item(i);
		Element fstElmnt = (Element) node;
		
		Node name = fstElmnt.getElementsByTagName("City_Name").item(0).getChildNodes().item(0);
		Node flashIndex = fstElmnt.getElementsByTagName("FlashIndex").item(0).getChildNodes().item(0);
		Node id = fstElmnt.getElementsByTagName("Id").item(0).getChildNodes().item(0);
		Node ssoId = fstElmnt.getElementsByTagName("SSO_Id").item(0).getChildNodes().item(0);
		Node isActive = fstElmnt.getElementsByTagName("isActive").item(0).getChildNodes().item(0);
		
		_city.name = name.getNodeValue();
		_city.flash_Index = flashIndex.getNodeValue();
		_city.id = id.getNodeValue();
		_city.sso_Id = ssoId.getNodeValue();
		// Gives true only for "true" in any letter case; an empty isActive element throws at
		// getNodeValue().
		_city.isActive = Boolean.parseBoolean(isActive.getNodeValue());
		
		_cities[i] = _city;
	}
	
	return _cities;
}

/**
 * Reads the first CreateUserResult element and keeps UserID and Status as raw strings, with no
 * numeric conversion; both must be present and non-empty.
 */
public static CreateUserResult parseCreateUserResult(String xmlResult) throws SAXException, IOException, ParserConfigurationException
{
		Document doc;
		
		doc = parseXML(xmlResult);
		
		CreateUserResult _result = new CreateUserResult();
		
		NodeList nodeList = doc.getElementsByTagName("CreateUserResult");
		Node node = nodeList.item(0);
		Element fstElmnt = (Element) node;
		
		Node userId = fstElmnt.getElementsByTagName("UserID").item(0).getChildNodes().item(0);
		Node status = fstElmnt.getElementsByTagName("Status").item(0).getChildNodes().item(0);
		
		_result.userId = userId.getNodeValue().toString();
		_result.status = status.getNodeValue().toString();
		
		return _result;
}
/**
 * Reads the first Area element into an AreaInfo, or returns null when any field cannot be read, so
 * callers must check for null instead of catching an exception.
 */
public static AreaInfo parseAreaInfo(String xmlResult) throws SAXException, IOException, ParserConfigurationException
{
		Document doc;
		
		doc = parseXML(xmlResult);
		
		AreaInfo _result = new AreaInfo();
		
		NodeList nodeList = doc.getElementsByTagName("Area");
		Node node = nodeList.item(0);
		Element fstElmnt = (Element) node;
		
		// The try also covers a missing Area element: fstElmnt is then null and the first lookup
		// throws inside the block.
		try{
		Node areaName = fstElmnt.getElementsByTagName("Area_Name").item(0).getChildNodes().item(0);
		Node attachedToBranchID = fstElmnt.getElementsByTagName("AttachedToBranchID").item(0).getChildNodes().item(0);
		Node cityName = fstElmnt.getElementsByTagName("CityName").item(0).getChildNodes().item(0);
		Node city_Id = fstElmnt.getElementsByTagName("City_Id").item(0).getChildNodes().item(0);
		Node id = fstElmnt.getElementsByTagName("Id").item(0).getChildNodes().item(0);
		Node sso_Id = fstElmnt.getElementsByTagName("SSO_Id").item(0).getChildNodes().item(0);
		Node isActive = fstElmnt.getElementsByTagName("isActive").item(0).getChildNodes().item(0);
		
		_result.name = areaName.getNodeValue().toString();
		_result.attachedToBranchID = Integer.parseInt(attachedToBranchID.getNodeValue().toString());
		_result.city_Name = cityName.getNodeValue().toString();
		// City_Id is parsed into cit_Id; AttachedToBranchID, Id and SSO_Id must also hold
		// integers.
		_result.cit_Id = Integer.parseInt(city_Id.getNodeValue().toString());
		_result.id = Integer.parseInt(id.getNodeValue().toString());
		_result.sso_Id = Integer.parseInt(sso_Id.getNodeValue().toString());
		_result.isActive = Boolean.parseBoolean(isActive.getNodeValue().toString());
		}catch(Exception e)
		{
			// Any exception, whether from an absent tag, an empty element or a non-numeric value,
			// discards the fields set so far and yields null.
			_result = null;
		}
		
		return _result;
}
		
	
	
}
