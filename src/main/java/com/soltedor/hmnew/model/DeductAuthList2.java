/*
 * Combines the deduction authorisation lists with the customer's own data in one object. The
 * important and general lists reuse DeductAuthList's string lists and its inner DeductAuthDetail
 * type. A nested CustomerData adds name, ID card, phone, card number and bank code. Nothing here
 * builds or checks the lists; they are stored and returned as given.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;
import java.util.List;

public class DeductAuthList2 implements Serializable{


    /**
     * Customer identity and card data sent along with the lists; null until set.
     */
    private CustomerData customer_data;

    //重要授权
    private List<String> important_auth;
    //重要授权的参数信息
    private List<DeductAuthList.DeductAuthDetail> important_auth_detail;
    //一般授权
    private List<String> other_auth;
    //一般授权的参数信息
    private List<DeductAuthList.DeductAuthDetail> other_auth_detail;

    public CustomerData getCustomer_data() {
        return customer_data;
    }

    public List<String> getImportant_auth() {
        return important_auth;
    }

    /**
     * Elements are DeductAuthList.DeductAuthDetail, an inner class of another type, so each
     * element must be created through a DeductAuthList instance (outer.new DeductAuthDetail()).
     */
    public List<DeductAuthList.DeductAuthDetail> getImportant_auth_detail() {
        return important_auth_detail;
    }

    public List<String> getOther_auth() {
        return other_auth;
    }

    public List<DeductAuthList.DeductAuthDetail> getOther_auth_detail() {
        return other_auth_detail;
    }
    public void setCustomer_data(CustomerData customer_data) {
        this.customer_data = customer_data;
    }

    public void setImportant_auth(List<String> important_auth) {
        this.important_auth = important_auth;
    }

    public void setImportant_auth_detail(List<DeductAuthList.DeductAuthDetail> important_auth_detail) {
        this.important_auth_detail = important_auth_detail;
    }

    public void setOther_auth(List<String> other_auth) {
        this.other_auth = other_auth;
    }

    public void setOther_auth_detail(List<DeductAuthList.DeductAuthDetail> other_auth_detail) {
        this.other_auth_detail = other_auth_detail;
    }

    /**
     * A non-static inner class bound to its DeductAuthList2. Its field names are camelCase, while
     * the outer class uses snake_case.
     */
    public class CustomerData implements Serializable{

        private String customerName;

        private String customerIdCard;

        private String customerPhone;

        private String customerBankCardNo;

        /**
         * A bank code string, held separately from the card number.
         */
        private String bankCode;

        public String getBankCode() {
            return bankCode;
        }

        public String getCustomerBankCardNo() {
            return customerBankCardNo;
        }

        public String getCustomerIdCard() {
            return customerIdCard;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public void setCustomerBankCardNo(String customerBankCardNo) {
            this.customerBankCardNo = customerBankCardNo;
        }

        public void setCustomerIdCard(String customerIdCard) {
            this.customerIdCard = customerIdCard;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }
    }
}
