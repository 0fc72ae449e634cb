package tasks;

import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.taglibs.transferobjects.datatable.Datatable;

/**
 * Stand-in for the context of one run of a task in the older task framework: its request, the
 * user's session, the user, the XML document the task writes its answer into (elements appended to
 * the root) and the responses it puts by key (data tables and texts). The page receives the document
 * with the responses added to its root.
 */
public class DIFContext {

	private final DIFRequest request;

	private final DIFSession session;

	private final DIFUser user;

	private final Document document;

	private final Map<String, Object> responses = new LinkedHashMap<String, Object>();

	/**
	 * @param rootName the name of the answer's root element
	 */
	public DIFContext(DIFRequest request, DIFSession session, DIFUser user, String rootName) {
		this.request = request;
		this.session = session;
		this.user = user;
		try {
			this.document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		this.document.appendChild(this.document.createElement(rootName));
	}

	public DIFRequest getDIFRequest() {
		return this.request;
	}

	public DIFSession getDIFSession() {
		return this.session;
	}

	public DIFUser getDIFUser() {
		return this.user;
	}

	public Document getXMLDocument() {
		return this.document;
	}

	/**
	 * @param value a {@link Datatable}, or a value the page reads as text
	 */
	public void putResponse(String key, Object value) {
		this.responses.put(key, value);
	}

	/**
	 * @return a copy of the task's document with each response added to the root: a data table as its
	 *         element, another value as an element holding its text
	 */
	public Document getAnswer() {
		Document answer = (Document) this.document.cloneNode(true);
		Element root = answer.getDocumentElement();
		for (Map.Entry<String, Object> response : this.responses.entrySet()) {
			if (response.getValue() instanceof Datatable)
				root.appendChild(((Datatable) response.getValue()).toElement(answer, response.getKey()));
			else {
				Element element = answer.createElement(response.getKey());
				element.setTextContent(String.valueOf(response.getValue()));
				root.appendChild(element);
			}
		}
		return answer;
	}

	/**
	 * @return the answer as indented XML text
	 */
	public String getAnswerXML() {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			StringWriter text = new StringWriter();
			transformer.transform(new DOMSource(getAnswer()), new StreamResult(text));
			return text.toString();
		} catch (TransformerException e) {
			throw new IllegalStateException(e);
		}
	}
}
