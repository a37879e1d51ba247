package com.zalrinix.system.problemfix.device;

/** One label/value row of the SOC and System lists. */
public class InfoRow {
	private final String label;
	private final String value;

	public InfoRow(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
