// Stand-in for Bmob SDK v3's BatchResult: the outcome of one object in a BmobBatch.
package cn.bmob.v3.datatype;

import cn.bmob.v3.exception.BmobException;

public class BatchResult {
    private final String objectId;
    private final String createdAt;
    private final String updatedAt;
    private final BmobException error;

    public BatchResult(String objectId, String createdAt, String updatedAt, BmobException error) {
        this.objectId = objectId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.error = error;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public BmobException getError() {
        return error;
    }
}
