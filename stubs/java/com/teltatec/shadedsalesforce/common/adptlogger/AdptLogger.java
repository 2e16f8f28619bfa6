package com.teltatec.shadedsalesforce.common.adptlogger;

import org.apache.log4j.Logger;

/**
 * Replacement for the maker's logging adapter: writes coded events to a log4j logger.
 */
public class AdptLogger {

	private final Logger logger;

	public AdptLogger(Class<?> type) {
		this.logger = Logger.getLogger(type);
	}

	public void warn(Event event) {
		logger.warn(event);
	}
}
