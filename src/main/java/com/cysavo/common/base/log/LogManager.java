/*
 * Eager singleton that hands out commons-logging loggers; getLog asks LogFactory for a Log for the
 * given class on every call.
 */
package com.cysavo.common.base.log;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogManager
{
    private final static LogManager logManager = new LogManager();

    private LogManager()
    {

    }

    public static LogManager getInstance()
    {
        return logManager;
    }

    public Log getLog(Class clazz)
    {

        return LogFactory.getLog(clazz);
    }
}
