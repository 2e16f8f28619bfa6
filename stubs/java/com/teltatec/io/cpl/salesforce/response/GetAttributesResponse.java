package com.teltatec.io.cpl.salesforce.response;

import com.teltatec.io.cpl.salesforce.metadata.AttributeMetadata;

/**
 * Replacement for the provisioning library's GetAttributesResponse.
 */
public class GetAttributesResponse extends Response {

	private final AttributeMetadata attributeMetadata;

	public GetAttributesResponse(AttributeMetadata attributeMetadata) {
		this.attributeMetadata = attributeMetadata;
	}

	public AttributeMetadata getAttributeMetadata() {
		return attributeMetadata;
	}
}
