/*
 * Holds one client's performance report: the client id, when the report was taken, the span in
 * milliseconds it covers, and the minimum, average and maximum of both response time and
 * transactions per second. Values go in through plain setters with no checks, and toString prints
 * them.
 */
package com.lorririo.core.util;

import java.util.Date;

public class ClientStats
{
	int _ClientId;
	/**
	 * Length of the reporting interval in milliseconds.
	 */
	int _ReportDurationMs;
	/**
	 * Stays null until setReportTimeStamp is called, and toString depends on it being set.
	 */
	Date _ReportTimeStamp;
	/**
	 * Numeric fields default to 0 until set, so an unset value prints as 0.0.
	 */
	float _MinResponseTimeMs;
	float _MaxResponseTimeMs;
	float _AvgResponseTimeMs;
	float _MinTps;
	float _AvgTps;
	float _MaxTps;

	public int getClientId()
	{
		return _ClientId;
	}

	public void setClientId(int clientId_)
	{
		_ClientId = clientId_;
	}

	public Date getReportTimeStamp()
	{
		return _ReportTimeStamp;
	}

	public void setReportTimeStamp(Date reportTimeStamp_)
	{
		this._ReportTimeStamp = reportTimeStamp_;
	}

	public int getReportDurationMs()
	{
		return _ReportDurationMs;
	}

	public void setReportDurationMs(int reportDurationMs_)
	{
		this._ReportDurationMs = reportDurationMs_;
	}

	public float getMinResponseTimeMs()
	{
		return _MinResponseTimeMs;
	}

	public void setMinResponseTimeMs(float minResponseTimeMs_)
	{
		this._MinResponseTimeMs = minResponseTimeMs_;
	}

	public float getMaxResponseTimeMs()
	{
		return _MaxResponseTimeMs;
	}

	public void setMaxResponseTimeMs(float maxResponseTimeMs_)
	{
		this._MaxResponseTimeMs = maxResponseTimeMs_;
	}

	public float getAvgResponseTimeMs()
	{
		return _AvgResponseTimeMs;
	}

	public void setAvgResponseTimeMs(float avgResponseTimeMs_)
	{
		this._AvgResponseTimeMs = avgResponseTimeMs_;
	}

	public float getMinTps()
	{
		return _MinTps;
	}

	public void setMinTps(float minTps_)
	{
		this._MinTps = minTps_;
	}

	public float getAvgTps()
	{
		return _AvgTps;
	}

	public void setAvgTps(float avgTps_)
	{
		this._AvgTps = avgTps_;
	}

	public float getMaxTps()
	{
		return _MaxTps;
	}

	public void setMaxTps(float maxTps_)
	{
		this._MaxTps = maxTps_;
	}

	public String toString()
	{
		// Builds a "ClientStats:" heading followed by one tab-indented label and value per line.
		StringBuilder sb = new StringBuilder();

		sb.append("ClientStats:\n\t" + "ClientID = " + _ClientId);
		// Calls toString on the timestamp directly, so the timestamp must be set first or this
		// raises a NullPointerException.
		sb.append("\n\tReportTimeStamp: " + _ReportTimeStamp.toString());
		sb.append("\n\tReportDurationMs: " + _ReportDurationMs);
		sb.append("\n\tMinResponseTimeMs: " + _MinResponseTimeMs);
		sb.append("\n\tAvgResponseTimeMs: " + _AvgResponseTimeMs);
		sb.append("\n\tMaxResponseTimeMs: " + _MaxResponseTimeMs);
		sb.append("\n\tMinTPS: " + _MinTps);
		sb.append("\n\tAvgTPS: " + _AvgTps);
		sb.append("\n\tMaxTPS: " + _MaxTps);
		
		return sb.toString();
	}
}
