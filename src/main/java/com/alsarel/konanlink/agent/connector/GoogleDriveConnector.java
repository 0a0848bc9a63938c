/*
 * Turns a connection string holding a JSON OAuth token response into an authorized Drive service
 * client. onStartConnect parses the token into a GoogleCredential and wraps that credential in a
 * request initializer that also sets long timeouts. It then builds the Drive client with that
 * initializer and an application name.
 */
package com.alsarel.konanlink.agent.connector;

import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;

import java.io.IOException;

public class GoogleDriveConnector extends Connector<Drive>{
	private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	
	public GoogleDriveConnector(String connectionInfo){
		super(connectionInfo);
	}
	
	/* (non-Javadoc)
	 * @see com.alsarel.konanlink.agent.connector.Connector#onStartConnect(java.lang.String)
	 */
	@Override
	protected Drive onStartConnect(String connectionInfo) throws Exception {
		// Declared final so the anonymous initializer below can capture it.
		final GoogleCredential credential = getCredential(connectionInfo);
		
		HttpRequestInitializer httpRequestInitializer = new HttpRequestInitializer() {
            public void initialize(HttpRequest httpRequest) throws IOException {
                // This call is what attaches the token to each request, because
                // setHttpRequestInitializer below replaces the credential given to the builder.
                credential.initialize(httpRequest);
                // 3 * 60000 * 100 ms is 18,000,000 ms, five hours; the product still fits in an
                // int.
                httpRequest.setConnectTimeout(3 * 60000 * 100);
                httpRequest.setReadTimeout(3 * 60000 * 100);
            }
        };
		
		return new Drive.Builder(new NetHttpTransport(), new JacksonFactory(),credential)
				.setHttpRequestInitializer(httpRequestInitializer)
                .setApplicationName("KonanLink").build();
	}

	private GoogleCredential getCredential(String tokenResponse) throws Exception{
		JacksonFactory factory = new JacksonFactory();
		// The connection info must be the JSON form of a TokenResponse.
		TokenResponse token = factory.fromString(tokenResponse, TokenResponse.class);
		
		// Client id and secret are set so the credential can refresh its access token.
		// setFromTokenResponse then copies the token's values into the built credential.
		return new GoogleCredential.Builder().setTransport(new NetHttpTransport()).setJsonFactory(factory)
        		.setClientSecrets(CLIENT_ID, CLIENT_SECRET).build().setFromTokenResponse(token);
	}
}
