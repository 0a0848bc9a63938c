package com.alsarel.search.agent.transaction;

import com.alsarel.search.agent.exception.KMSException;
import com.alsarel.search.agent.transaction.request.KISRequest;
import com.alsarel.search.agent.transaction.response.KISResponse;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * A transaction that answers one message: it reads the KISRequest, hands its transaction element
 * to onReqMessage, and writes what that returns as the transaction element of a KISResponse.
 */
public abstract class MessageTransaction<Req, Res> {
	private static JAXBContext context;

	@SuppressWarnings("unchecked")
	public String process(String requestXml) throws KMSException {
		try {
			KISRequest<Req> request = (KISRequest<Req>) getContext().createUnmarshaller().unmarshal(new StringReader(requestXml));
			KISResponse<Res> response = new KISResponse<Res>();
			response.setTransaction(onReqMessage(request.getTransaction()));

			StringWriter responseXml = new StringWriter();
			getContext().createMarshaller().marshal(response, responseXml);
			return responseXml.toString();
		} catch (JAXBException e) {
			throw new KMSException(400, e.toString());
		}
	}

	private static synchronized JAXBContext getContext() throws JAXBException {
		if (context == null) {
			context = JAXBContext.newInstance(KISRequest.class, KISResponse.class);
		}
		return context;
	}

	protected abstract Res onReqMessage(Req reqMessage) throws KMSException;
}
