/*
 * Classifies agents by the keyword of their type, matching it against comma-separated keyword
 * lists read once from the components' configuration properties under keys such as STUDENT,
 * TEACHER and COURSE. A single shared instance is created on first use, and every check method
 * reads the lists it filled.
 */
package org.dramedex.components;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.osid.agent.Agent;
import org.osid.agent.AgentException;

/**
 * This class holds the generalized types defined in the components' configuration file.
 */
public class GeneralizedTypeUtils {
    /**
     * Each list holds the raw pieces of one configuration value split on commas; an agent matches
     * a category when its type keyword equals one piece exactly.
     */
    protected List courses;
    protected List teachers;
    protected List students;
    protected List admins;
    protected List guests;
    protected List groups;
    protected List applications;
    protected List campus;

    private static GeneralizedTypeUtils singletonObject;

    /**
     * Builds the instance on the first call and returns the same object afterwards, so the
     * configuration is read only once.
     */
    public static GeneralizedTypeUtils getSingleton() throws Exception {
        if (singletonObject == null) singletonObject = new GeneralizedTypeUtils();
        return singletonObject;
    }

    private GeneralizedTypeUtils() throws IOException, Exception {
        String tmpStudents = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue("STUDENT");
        String tmpCourses = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue("COURSE");
        String tmpTeachers = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue("TEACHER");
        String tmpAdmins = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue("ADMIN");
        String tmpGuests = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue("GUEST");
        String tmpGroups = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue("GROUP");
        String tmpApplications = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue("APPLICATION");
        String tmpCampus = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue("CAMPUS");

        // split does no trimming, so a STUDENT value of "student, pupil" yields "student" and "
        // pupil", and keyword "pupil" would not match. The lists from Arrays.asList have a fixed
        // size.
        courses = Arrays.asList(tmpCourses.split(","));
        students = Arrays.asList(tmpStudents.split(","));
        teachers = Arrays.asList(tmpTeachers.split(","));
        admins = Arrays.asList(tmpAdmins.split(","));
        guests = Arrays.asList(tmpGuests.split(","));
        groups = Arrays.asList(tmpGroups.split(","));
        applications = Arrays.asList(tmpApplications.split(","));
        campus = Arrays.asList(tmpCampus.split(","));
    }

    public boolean isStudent(Agent ag) throws AgentException { return students.contains(ag.getType().getKeyword()); }

    public boolean isCourse(Agent ag) throws AgentException { return courses.contains(ag.getType().getKeyword()); }

    public boolean isTeacher(Agent ag) throws AgentException { return teachers.contains(ag.getType().getKeyword()); }

    public boolean isAdmin(Agent ag) throws AgentException { return admins.contains(ag.getType().getKeyword()); }

    public boolean isGroup(Agent ag) throws AgentException { return groups.contains(ag.getType().getKeyword()); }

    public boolean isPerson(Agent ag) throws AgentException {
        throw new UnsupportedOperationException("NOT DEFINED YET");
    }

    public boolean isApplication(Agent ag) throws AgentException { return applications.contains(ag.getType().getKeyword()); }

    public boolean isCampus(Agent ag) throws AgentException { return campus.contains(ag.getType().getKeyword()); }

    public boolean isGuest(Agent ag) throws AgentException { return guests.contains(ag.getType().getKeyword()); }

    /**
     * A role here means a student, teacher or guest keyword; admins, groups and courses do not
     * count.
     */
    public boolean isRole(Agent ag) throws AgentException {
        return students.contains(ag.getType().getKeyword()) || teachers.contains(ag.getType().getKeyword())
                || guests.contains(ag.getType().getKeyword());
    }

}
