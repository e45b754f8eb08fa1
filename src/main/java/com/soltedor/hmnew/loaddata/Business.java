/*
 * Mutable record of one business entry: a numeric channel type, contract count, flag, id and
 * sequence, plus names and an update time kept as text. It parses nothing itself. An instance
 * starts empty and is filled through its setters, and toString quotes the string fields but not
 * the numbers.
 */
package com.soltedor.hmnew.loaddata;

public class Business {

    /**
     * channel_type and channel_type_name are separate fields, and nothing here keeps them
     * consistent.
     */
    int channel_type;
    String channel_type_name;
    int contract_count;
    int def_flg;
    int id;
    String name;
    int sequence;
    String update_account_name;
    /**
     * updated_at stays an unparsed string, so no date checking happens here.
     */
    String updated_at;

    /**
     * Every int starts at 0 and every String at null, so an unset id looks the same as an id of 0.
     */
    public Business() {

    }

    public int getChannel_type() {
        return channel_type;
    }

    public String getChannel_type_name() {
        return channel_type_name;
    }

    public int getContract_count() {
        return contract_count;
    }

    public int getDef_flg() {
        return def_flg;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSequence() {
        return sequence;
    }

    public String getUpdate_account_name() {
        return update_account_name;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setChannel_type(int channel_type) {
        this.channel_type = channel_type;
    }

    public void setChannel_type_name(String channel_type_name) {
        this.channel_type_name = channel_type_name;
    }

    public void setContract_count(int contract_count) {
        this.contract_count = contract_count;
    }

    public void setDef_flg(int def_flg) {
        this.def_flg = def_flg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setUpdate_account_name(String update_account_name) {
        this.update_account_name = update_account_name;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public String toString() {
        // A null string prints inside the quotes, e.g. name='null'.
        return "Business{" +
                "channel_type=" + channel_type +
                ", channel_type_name='" + channel_type_name + '\'' +
                ", contract_count=" + contract_count +
                ", def_flg=" + def_flg +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", sequence=" + sequence +
                ", update_account_name='" + update_account_name + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }
}
