/*
 * Two-stage contract run by NetworkThread: callService runs on the background thread, then
 * updateResultsInUi runs on the Handler's thread.
 */
package mcDonalds.Backend;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface WebDataCallBack
{
	abstract void updateResultsInUi()throws SAXException, IOException, ParserConfigurationException;
	abstract void callService()throws IOException, SAXException, ParserConfigurationException;
	
}
