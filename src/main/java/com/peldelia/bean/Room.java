/*
 * xUtils table bean for tb_room that holds a room's id, name and creation time.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_room")
public class Room implements Serializable {
	/**
	 * pk is the local row key and is separate from id; it has no accessors here.
	 */
	@Column(name = "pk", isId = true)
	private int pk;
	@Column(name = "create_time")
	private String create_time;
	@Column(name = "id")
	private int id;
	@Column(name = "name")
	private String name;

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}



}
