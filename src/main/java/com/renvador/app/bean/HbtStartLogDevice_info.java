/*
 * Describes the device for a start-log record through nine String fields with plain getters and
 * setters, and no parsing, validation or defaults. Callers choose the units and formats for
 * memory, disk and battery values, and any field left unset stays null.
 */
package com.renvador.app.bean;

public class HbtStartLogDevice_info {
	
	private String device_version;
	/**
	 * Memory and disk sizes are strings, so comparing, summing or sorting them needs parsing by
	 * the caller first.
	 */
	private String physical_memory;
	private String available_memory;
	
	private String physical_disk;
	private String available_disk;
	private String device_brand;
	/**
	 * Nothing here derives the network value; unlike HeartBeatHead.DeviceInfo, this class has no
	 * constructor that fills fields from the device.
	 */
	private String network;
	private String battery_quantity;
    private String app_version;
	public String getApp_version() {
		return app_version;
	}
	public String getAvailable_disk() {
		return available_disk;
	}
	public String getAvailable_memory() {
		return available_memory;
	}
	
	
	public String getBattery_quantity() {
		return battery_quantity;
	}
	
	public String getDevice_brand() {
		return device_brand;
	}
	public String getDevice_version() {
		return device_version;
	}
	public String getNetwork() {
		return network;
	}
	public String getPhysical_disk() {
		return physical_disk;
	}
	public String getPhysical_memory() {
		return physical_memory;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public void setAvailable_disk(String available_disk) {
		this.available_disk = available_disk;
	}
	public void setAvailable_memory(String available_memory) {
		this.available_memory = available_memory;
	}
	
	public void setBattery_quantity(String battery_quantity) {
		this.battery_quantity = battery_quantity;
	}
	public void setDevice_brand(String device_brand) {
		this.device_brand = device_brand;
	}
	public void setDevice_version(String device_version) {
		this.device_version = device_version;
	}
	public void setNetwork(String network) {
		this.network = network;
	}
	public void setPhysical_disk(String physical_disk) {
		this.physical_disk = physical_disk;
	}
	public void setPhysical_memory(String physical_memory) {
		this.physical_memory = physical_memory;
	}
	

	

}
