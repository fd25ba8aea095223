package com.bl.aigwsq.network.requests.bean;

import java.util.List;

/**
 * Answer of the access check: status "0" is OK, each user entry carries its own status.
 */
public class BanBean {

    private List<UsersDTO> users;

    public List<UsersDTO> getUsers() {
        return users;
    }

    public static class UsersDTO {

        private String status;

        public String getStatus() {
            return status;
        }
    }
}
