/*
 * xUtils table bean for tb_version that records a module name, its version number and an isUpdate
 * flag held as an int.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_version")
public class Version implements Serializable {
	@Column(name = "pk", isId = true)
	private int pk;
	@Column(name = "isUpdate")
	private int isUpdate;
	@Column(name = "module")
	private String module;
	@Column(name = "version")
	private int version;

	public int getIsUpdate() {
		return isUpdate;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}




	/**
	 * Unlike the other table beans here, this one lets callers set the key column directly.
	 */
	public void setPk(int pk) {
		this.pk = pk;
	}

	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}
}
