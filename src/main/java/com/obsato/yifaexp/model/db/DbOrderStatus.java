package com.obsato.yifaexp.model.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Local xUtils row of the DbOrderStatus table: an order's id, name and status, kept through
 * OrderStatusDao.
 */
@Table(name = "DbOrderStatus")
public class DbOrderStatus {

    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    @Column(name = "name")
    private String name;
    @Column(name = "status")
    private int status;

    public DbOrderStatus() {
    }

    public DbOrderStatus(int id, String name, int status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
