package com.alsarel.search.agent.transaction.response;

/** The kms_getaddresstocoordinates answer; no transaction of this agent writes it. */
public class ResAddressToCoordinates {
}
